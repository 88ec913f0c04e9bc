/*
 * Wires the home tab's lecture list to its presenter and to a floating action button and footer
 * toolbar that live in the host activity, not in this fragment's layout. The first successful data
 * load turns on fab handling, attaches the toolbar to the fab and the list, and makes the fab
 * expand the toolbar when tapped. After that, page visibility changes slide the fab in or animate
 * the fab and toolbar off screen. Two header labels open the calendar and category lecture
 * screens.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bowyer.app.fabtransitionlayout.FooterLayout
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.ext.slideIn
import org.jetbrains.anko.onClick

class HomeLecturesListFragment : BaseLecturesListFragment<HomeLecturesListPresenter>(), BaseLecturesListView {

    override fun createPresenter() = HomeLecturesListPresenter()

    /**
     * Stays false until setData runs, so visibility changes before the first load leave the fab
     * and toolbar alone.
     */
    private var showFab = false

    private lateinit var fab: FloatingActionButton
    private lateinit var floating_toolbar: FooterLayout

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up through the activity's decor view because these widgets are shared by the host
        // activity.
        fab = activity?.window?.decorView?.findViewById(R.id.fab) as FloatingActionButton
        floating_toolbar = activity?.window?.decorView?.findViewById(R.id.floating_toolbar) as FooterLayout
        (activity?.window?.decorView?.findViewById(R.id.tv_view_lectures_time) as TextView).onClick {
            Internals.internalStartActivity(activity, CalendarLecturesPagerActivity::class.java, emptyArray())
        }
        (activity?.window?.decorView?.findViewById(R.id.tv_view_lectures_category) as TextView).onClick {
            Internals.internalStartActivity(activity, CategoryLecturesPagerActivity::class.java, emptyArray())
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the case where the page is hidden and the fab is enabled animates out; a visible
        // page with the fab enabled slides the fab in, and anything else does nothing.
        if (isVisibleToUser || !showFab) {
            if (isVisibleToUser && showFab) {
                fab.slideIn()
            }
        } else {
            // page hidden: slide the toolbar (if expanded) and the fab below the bottom edge
            if (floating_toolbar.isFabExpanded) {
                // Moves the view down by its height plus its bottom margin, for example 56 + 16 =
                // 72 px, so it ends fully below the bottom edge.
                ViewCompat.animate(floating_toolbar).setListener(null).translationY((floating_toolbar.height + (floating_toolbar.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat()).setDuration(100).withEndAction { floating_toolbar.hide() }.start()
            }
            ViewCompat.animate(fab).setListener(null).translationY((fab.height + (fab.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat()).setDuration(100).start()
        }
    }

    override fun setData(data: List<Lecture>?) {
        super.setData(data)
        showFab = true
        // Runs on every load, so each load re-links the toolbar to the fab and the current list
        // view.
        floating_toolbar.setFab(fab)
        floating_toolbar.attachRecyclerView(contentView)
        if (userVisibleHint) {
            fab.slideIn()
        }
        // Each call replaces the previous click listener rather than adding another one.
        fab.onClick {
            floating_toolbar.expandFab()
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        // A full or pull-to-refresh load always starts again from page 1.
        page = 1
        presenter.loadData(page, pullToRefresh)
    }

    override fun loadMoreData() {
        // Requests the page after the current value; this method does not change page itself.
        presenter.loadMoreData(page + 1)
    }

}
