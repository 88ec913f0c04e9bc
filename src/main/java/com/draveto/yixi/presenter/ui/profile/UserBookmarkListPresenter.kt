/*
 * Fetches one page of a user's bookmarked lectures from the API service and parses it into a
 * List<Lecture> with YixiDataUtils. It then hands the stream to the base presenter: subscribe for
 * a fresh load, subscribeEndless to append the next page.
 */
package com.draveto.yixi.presenter.ui.profile

import com.draveto.yixi.App
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.ui.base.BaseRxPtrlmPresenter
import com.draveto.yixi.util.YixiDataUtils

class UserBookmarkListPresenter : BaseRxPtrlmPresenter<List<Lecture>, UserBoolmarkListView>() {

    fun loadData(userId: String, page: Int, pullToRefresh: Boolean) {
        subscribe(App.apiService.getUserBookmarkList(userId, page).map { t -> YixiDataUtils.parseUserBookmarkList(t) }, pullToRefresh)
    }

    fun loadMoreData(userId: String, page: Int) {
        subscribeEndless(App.apiService.getUserBookmarkList(userId, page).map { t -> YixiDataUtils.parseUserBookmarkList(t) })
    }
}
