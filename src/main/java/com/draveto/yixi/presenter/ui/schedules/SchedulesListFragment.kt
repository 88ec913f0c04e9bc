/*
 * Hosts the schedule list using the shared load, content, error and empty screen base. Loading
 * goes through the presenter in a single request, and paging is turned off. Clicking bracketed
 * text in a row looks up the matching lecture and opens its details screen.
 */
package com.draveto.yixi.presenter.ui.schedules

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.draveto.yixi.R
import com.draveto.yixi.domain.Schedule
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.presenter.ui.base.BaseLcemFragment
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.util.core.ext.Internals

class SchedulesListFragment : BaseLcemFragment<Schedule, List<Schedule>, SchedulesListView, SchedulesListPresenter>(), SchedulesListView {

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Schedules arrive in one request, so endless scrolling is disabled.
        recyclerEndlessAdapter.removeOnLoadMoreListener()
        contentView.layoutManager = LinearLayoutManager(activity)
        (wrappedAdapter as SchedulesAdapter).setOnItemClick(object : SchedulesAdapter.OnItemClick {
            override fun onClick(text: String) {
                // getLecture may return null, and that null is still passed to the details screen.
                val lecture = (wrappedAdapter as SchedulesAdapter).getLecture(text)
                Internals.internalStartActivity(activity, LectureDetailsActivity::class.java,
                        arrayOf(Constants.ARGS_LECTRUE to lecture))
            }
        })
    }

    /**
     * Left empty because load-more is removed in onViewCreated.
     */
    override fun loadMoreData() {
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_lcem_list

    override fun createAdapter(): BaseAdapter<Schedule, RecyclerView.ViewHolder> = SchedulesAdapter() as BaseAdapter<Schedule, RecyclerView.ViewHolder>

    override fun createPresenter(): SchedulesListPresenter = SchedulesListPresenter()

}
