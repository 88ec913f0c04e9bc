/*
 * Shows all records in a grid inside the base load, content and error fragment, and loads the
 * whole list at once through RecordListPresenter. After the base view setup, it sets padding and
 * item spacing by orientation and installs the grid layout manager. It then removes endless
 * loading and opens lecture details when a record is tapped.
 */
package com.draveto.yixi.presenter.ui.records

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.domain.Record
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.presenter.ui.base.BaseLcemFragment
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.util.YixiDataUtils
import com.draveto.yixi.util.core.ext.dimenRes
import com.draveto.yixi.util.core.ext.intRes
import com.draveto.yixi.util.core.ext.isLandscape
import com.draveto.yixi.util.core.ext.startActivity
import com.draveto.yixi.util.core.recycler.marginDecoration
import com.draveto.yixi.util.core.recycler.marginHorizontalDecoration
import com.draveto.yixi.util.core.recycler.onItemClick
import com.draveto.yixi.util.core.recycler.padding

class RecordListFragment : BaseLcemFragment<Record,List<Record>,RecordListView,RecordListPresenter>(),
RecordListView{
    override fun createPresenter(): RecordListPresenter {
        return RecordListPresenter()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_lcem_list
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    /**
     * Left empty because the records come as one list and the load-more listener is removed in
     * onViewCreated.
     */
    override fun loadMoreData() {
    }

    override fun createAdapter(): BaseAdapter<Record, RecyclerView.ViewHolder> {
        // Unchecked cast so that the typed RecordAdapter fits the base signature, which expects a
        // generic ViewHolder.
        return RecordAdapter() as BaseAdapter<Record, RecyclerView.ViewHolder>
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The column count is read from an integer resource, so resource qualifiers can change it.
        val layoutManager = GridLayoutManager(activity, intRes(R.integer.record_span_count))

        // Landscape uses tiny spacing on every side, while portrait uses small padding and only
        // horizontal item margins.
        if(isLandscape()){
            contentView.padding(dimenRes(R.dimen.spacing_tiny))
            contentView.marginDecoration(
                    horizontal = dimenRes(R.dimen.spacing_tiny),
                    vertical = dimenRes(R.dimen.spacing_tiny),
                    top = dimenRes(R.dimen.spacing_tiny),
                    bottom = dimenRes(R.dimen.spacing_tiny)
            )
        } else {
            contentView.padding(dimenRes(R.dimen.spacing_small))
            contentView.marginHorizontalDecoration(
                    horizontal = dimenRes(R.dimen.spacing_small)
            )
        }
        contentView.layoutManager = layoutManager
        // Removes the base fragment's load-more listener, since this screen has no further pages.
        recyclerEndlessAdapter.removeOnLoadMoreListener()

        contentView.onItemClick { recyclerView, i, view ->
            val lecture = Lecture()
            // The tapped record only carries a details URL, so a Lecture is built with the id
            // extracted from it and passed under ARGS_LECTRUE.
            lecture.lectureId = YixiDataUtils.extractId(wrappedAdapter.get(i).detailsUrl)
            startActivity<LectureDetailsActivity>(Constants.ARGS_LECTRUE to lecture)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
