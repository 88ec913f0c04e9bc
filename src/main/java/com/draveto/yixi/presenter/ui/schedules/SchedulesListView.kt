/*
 * View contract for the schedule list, typed on a list of schedules.
 */
package com.draveto.yixi.presenter.ui.schedules

import com.draveto.yixi.domain.Schedule
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView

interface SchedulesListView: MvpPtrlmView<List<Schedule>>
