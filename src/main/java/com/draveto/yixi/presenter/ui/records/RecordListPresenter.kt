/*
 * Requests the full record list from the API service, parses it with parseRecords and passes it to
 * the base presenter's subscribe, with no paging.
 */
package com.draveto.yixi.presenter.ui.records

import com.draveto.yixi.App
import com.draveto.yixi.domain.Record
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class RecordListPresenter : BaseRxLcePresenter<List<Record>, RecordListView>() {

    fun loadData(pullToRefresh: Boolean){
        subscribe(App.apiService.getRecordList().map { YixiDataUtils.parseRecords(it) },pullToRefresh)
    }
}
