/*
 * Fetches lectures for the given key through the API service, parses the response into a lecture
 * list, and passes it with the pull-to-refresh flag to the inherited subscribe.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.App
import com.draveto.yixi.util.YixiDataUtils

class CategoryLecturesListPresenter : BaseLecturesListPresenter() {

    public fun loadData(date: String, pullToRefresh: Boolean) {

        subscribe(App
                .apiService
                .getLecturesListByCategory(date)
                .map { YixiDataUtils.parseLeturesList(it) }, pullToRefresh)
    }
}
