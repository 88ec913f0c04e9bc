/*
 * View contract for the bookmark list: an MvpLcemView carrying a list of lectures.
 */
package com.draveto.yixi.presenter.ui.profile

import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpLcemView

interface UserBoolmarkListView : MvpLcemView<List<Lecture>> {
}
