/*
 * Shows a grid of lectures related to the lecture passed in this fragment's arguments, using
 * Mosby's load-content-error flow. onViewCreated reads that lecture, builds the adapter, picks a
 * grid layout with spacing that depends on orientation, and wires item clicks. loadData hands the
 * lecture id to the presenter, which delivers results back through setData. The adapter's list is
 * also what getData gives the retained view state.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingFragmentLceViewState
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseLceFragment
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.ext.dimenRes
import com.draveto.yixi.util.core.ext.intRes
import com.draveto.yixi.util.core.ext.isLandscape
import com.draveto.yixi.util.core.recycler.marginDecoration
import com.draveto.yixi.util.core.recycler.marginHorizontalDecoration
import com.draveto.yixi.util.core.recycler.onItemClick
import com.draveto.yixi.util.core.recycler.padding

class LectureDetailsRelatedFragment :
        BaseLceFragment<RecyclerView, List<Lecture>, LectureDetailsRelatedView, LectureDetailsRelatedPresenter>(),
        LectureDetailsRelatedView {
    val KEY_PAGE = "com.draveto.yixi.presenter.ui.PAGE"

    private lateinit var lecture: Lecture
    private lateinit var relatedAdapter: LectureRelatedAdapter
    override fun getLayoutRes(): Int = R.layout.fragment_lcem_list


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // loadData dereferences this lateinit field, so it throws if it is called before this
        // assignment. The arguments must carry a parcelable lecture under Constants.ARGS_LECTRUE.
        lecture = arguments.getParcelable(Constants.ARGS_LECTRUE)

        relatedAdapter = LectureRelatedAdapter()
        contentView.adapter = relatedAdapter

        val layoutManager = GridLayoutManager(activity, intRes(R.integer.album_span_count))
        // In landscape the list gets equal tiny padding and equal tiny margins on all four sides.
        // In portrait it gets only a horizontal decoration of 1.
        if (isLandscape()) {
            contentView.padding(dimenRes(R.dimen.spacing_tiny))
            contentView.marginDecoration(dimenRes(R.dimen.spacing_tiny), dimenRes(R.dimen.spacing_tiny), dimenRes(R.dimen.spacing_tiny), dimenRes(R.dimen.spacing_tiny))
        } else {
            contentView.marginHorizontalDecoration(1)
        }
        contentView.layoutManager = layoutManager

        // Passes the clicked row's cover view as the shared element, together with the lecture at
        // that index, so a related lecture opens in its own details screen.
        contentView.onItemClick { recyclerView, index, view ->
            val params = arrayOf(Constants.SHARED_ELEMENT_IMAGE to view.findViewById(R.id.iv_cover_thumb) as View,
                    Constants.ARGS_LECTRUE to relatedAdapter[index])
            Internals.internalStartActivity(activity, LectureDetailsActivity::class.java, params)
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(lecture.lectureId, pullToRefresh)
    }

    /**
     * A null result is ignored, so the adapter keeps whatever list it already shows.
     */
    override fun setData(data: List<Lecture>?) {
        if (data != null) {
            relatedAdapter.setData(data)
        }
    }

    override fun createPresenter(): LectureDetailsRelatedPresenter {
        return LectureDetailsRelatedPresenter()
    }


    /**
     * This view state holds the list across configuration changes. It gets that list from getData,
     * which is the adapter's contents.
     */
    override fun createViewState(): LceViewState<List<Lecture>, LectureDetailsRelatedView> {
        return RetainingFragmentLceViewState<List<Lecture>, LectureDetailsRelatedView>(this)
    }

    override fun getData(): List<Lecture>? {
        return relatedAdapter.objects
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
