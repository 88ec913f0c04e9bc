/*
 * Fetches a page of lectures from the API service and parses each response into lectures, sending
 * first or refresh loads through subscribe and later pages through subscribeEndless.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.App
import com.draveto.yixi.util.YixiDataUtils

class HomeLecturesListPresenter : BaseLecturesListPresenter() {
    fun loadData(page: Int, pullToRefresh: Boolean) {
        subscribe(App.apiService.getLectureList(page).map { YixiDataUtils.parseLeturesList(it) }, pullToRefresh)
    }

    fun loadMoreData(page: Int){
        subscribeEndless(App.apiService.getLectureList(page).map { YixiDataUtils.parseLeturesList(it) })
    }
}
