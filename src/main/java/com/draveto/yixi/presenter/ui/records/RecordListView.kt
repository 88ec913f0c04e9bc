/*
 * Declares the view contract for screens that show the list of records.
 */
package com.draveto.yixi.presenter.ui.records

import com.draveto.yixi.domain.Record
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpLcemView

interface RecordListView : MvpLcemView<List<Record>> {
}
