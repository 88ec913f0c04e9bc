/*
 * Gives the base fragment the load-more list layout and a LecturesAdapter, and counts page upward
 * each time appended data arrives. Subclasses create the presenter and decide what loading means.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.albums.LecturesAdapter
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.presenter.ui.base.BaseLcemFragment
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.recycler.onItemClick

/**
 * The lecture list the lectures tab and the per-category and per-date tabs share; a tap opens the
 * lecture's details.
 */
abstract class BaseLecturesListFragment<P : BaseLecturesListPresenter> :
        BaseLcemFragment<Lecture, List<Lecture>, BaseLecturesListView, P>(), BaseLecturesListView {

    /**
     * The last page loaded; only a successful load-more advances it.
     */
    protected var page = 1

    override fun getLayoutRes(): Int = R.layout.fragment_lcem_list

    /**
     * The cast is unchecked because generic types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(): BaseAdapter<Lecture, RecyclerView.ViewHolder> =
            LecturesAdapter() as BaseAdapter<Lecture, RecyclerView.ViewHolder>

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tapped row's cover goes along as the shared element, and the lecture at the same
        // position in wrappedAdapter goes along as the argument.
        contentView.onItemClick { _, position, v ->
            Internals.internalStartActivity(activity, LectureDetailsActivity::class.java,
                    Constants.SHARED_ELEMENT_IMAGE to (v.findViewById(R.id.iv_lecture_cover) as View),
                    Constants.ARGS_LECTRUE to wrappedAdapter[position])
        }
    }

    override fun setEndlessData(data: List<Lecture>?) {
        super.setEndlessData(data)
        // This runs after the base call whatever data holds, null included. So page goes from 1 to
        // 2 on the first appended batch, then to 3.
        page++
    }
}
