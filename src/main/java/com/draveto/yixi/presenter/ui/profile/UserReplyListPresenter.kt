/*
 * Fetches one page of the user's replies from the API service and parses it into Reply objects. A
 * first load or refresh goes to subscribe, and the next page goes to subscribeEndless.
 */
package com.draveto.yixi.presenter.ui.profile

import com.draveto.yixi.App
import com.draveto.yixi.domain.Reply
import com.draveto.yixi.presenter.ui.base.BaseRxPtrlmPresenter
import com.draveto.yixi.util.YixiDataUtils

class UserReplyListPresenter : BaseRxPtrlmPresenter<List<Reply>,UserReplyListView>() {
   fun loadData(page: Int, pullToRefresh: Boolean) {
       subscribe(App.apiService.getUserReplyList(page).map { YixiDataUtils.parseUserReplyList(it) }
               ,pullToRefresh)
   }

    fun loadMoreData(page: Int) {
        subscribeEndless(App.apiService.getUserReplyList(page).map { YixiDataUtils.parseUserReplyList(it) })
    }
}
