package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.view.View
import com.draveto.yixi.presenter.support.Constants

/**
 * The lectures of the date that comes in the QUERY_LECTURE_TYPE argument; one piece, no
 * load-more.
 */
class CalendarLecturesListFragment : BaseLecturesListFragment<CalendarLecturesListPresenter>() {

    override fun createPresenter() = CalendarLecturesListPresenter()

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerEndlessAdapter.removeOnLoadMoreListener()
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(arguments.getString(Constants.ARGS_QUERY_LECTURE_TYPE), pullToRefresh)
    }

    override fun loadMoreData() {
    }
}
