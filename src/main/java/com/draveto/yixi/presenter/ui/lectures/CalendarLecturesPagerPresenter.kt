/*
 * Loads the dates that have lectures from the API service and passes them with the
 * pull-to-refresh flag to the inherited subscribe.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.App
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class CalendarLecturesPagerPresenter : BaseRxLcePresenter<List<String>, CalendarLecturesPagerView>() {

    fun loadData(pullToRefresh: Boolean) {
        subscribe(App.apiService.lecturesCalendar.map { YixiDataUtils.parseLecturesCalendar(it) }, pullToRefresh)
    }
}
