/*
 * Fetches the lectures of one date through the API service, parses them into a lecture list, and
 * passes it with the pull-to-refresh flag to the inherited subscribe.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.App
import com.draveto.yixi.util.YixiDataUtils

class CalendarLecturesListPresenter : BaseLecturesListPresenter() {

    fun loadData(date: String, pullToRefresh: Boolean) {
        subscribe(App.apiService.getLectureListByCalendar(date).map { YixiDataUtils.parseLeturesList(it) }, pullToRefresh)
    }
}
