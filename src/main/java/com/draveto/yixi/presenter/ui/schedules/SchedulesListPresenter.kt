/*
 * Fetches the schedule list from the API service, converts each response with parseSchedules, and
 * passes it to the base subscribe together with the pull-to-refresh flag.
 */
package com.draveto.yixi.presenter.ui.schedules

import com.draveto.yixi.App
import com.draveto.yixi.domain.Schedule
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class SchedulesListPresenter : BaseRxLcePresenter<List<Schedule>, SchedulesListView>() {

    fun loadData(pullToRefresh: Boolean) {
        subscribe(App.apiService.schedulesList.map { YixiDataUtils.parseSchedules(it) }, pullToRefresh)
    }

}
