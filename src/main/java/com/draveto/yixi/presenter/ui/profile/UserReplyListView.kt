/*
 * Declares the view contract for screens that show a list of replies.
 */
package com.draveto.yixi.presenter.ui.profile

import com.draveto.yixi.domain.Reply
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpLcemView

interface UserReplyListView: MvpLcemView<List<Reply>>
