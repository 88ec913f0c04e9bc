/*
 * Shows the homepage as a grid that mixes full-width rows with narrower album and lecture cells,
 * and opens a details screen when an album or lecture is tapped. The Homepage arrives through the
 * fragment arguments and is read first in onViewCreated. The span lookup, the adapter and the
 * click handler then all query that same instance by position. The item type at a position decides
 * both how wide its cell is and what a tap on it does.
 */
package com.draveto.yixi.presenter.ui.main

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window

import com.draveto.yixi.R
import com.draveto.yixi.domain.home.Homepage
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.albums.AlbumsDetailsActivity
import com.draveto.yixi.presenter.ui.base.BaseFragment
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.ext.intRes
import com.draveto.yixi.util.core.ext.navigationView
import com.draveto.yixi.util.core.ext.screenWidth
import com.draveto.yixi.util.core.recycler.onItemClick
import kotlinx.android.synthetic.main.fragment_homepage.*

class HomepageFragment : BaseFragment() {

    // Set in onViewCreated, and read later by the span lookup and the click handler, so neither
    // may run before the view is created.
    private lateinit var homepage: Homepage

    override fun getLayoutRes(): Int {
        return R.layout.fragment_homepage
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was created without arguments.
        homepage = arguments!!.getParcelable(Constants.ARGS_HOMEPAGE)
        val maxSpanCount = intRes(R.integer.home_max_span_count)
        val layoutManager = object: GridLayoutManager(context, maxSpanCount) {
            // Asks the grid to lay out an extra third of the screen width beyond the visible area,
            // so rows just off screen are prepared ahead of scrolling.
            override fun getExtraLayoutSpace(state: RecyclerView.State?): Int = screenWidth() / 3
        }
        // albums (type 1) and lectures (type 3) share a row, everything else spans the full width
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Albums and lectures take their own span, all others the full row. With a max
                // span of 4 and an album span of 2, two albums share a row.
                return if (homepage.getItemType(position) == Homepage.TYPE_ALBUM) {
                    intRes(R.integer.home_album_span_count)
                }
                else if (homepage.getItemType(position) == Homepage.TYPE_LECTURE) {
                    intRes(R.integer.home_vedio_span_count)
                }
                else {
                    // Section and sayings rows take all maxSpanCount columns, so each one sits
                    // alone on its row.
                    maxSpanCount
                }
            }
        }
        recycler_view.layoutManager = layoutManager
        // The adapter and the span lookup read the same homepage positions, so view types and cell
        // widths always agree.
        recycler_view.adapter = HomePageAdapter(homepage)

        // Only album and lecture rows react to a tap, and section and sayings rows fall through
        // both branches. The tapped row's cover view is passed with the item data under
        // SHARED_ELEMENT_IMAGE. The album and lecture layouts each use their own cover id, so each
        // branch looks up the matching one.
        recycler_view.onItemClick { _, position, view ->
            if (homepage.getItemType(position) == Homepage.TYPE_ALBUM) {
                Internals.internalStartActivity(activity, AlbumsDetailsActivity::class.java,
                        Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME to navigationView(),
                        Constants.ARGS_ALBUMS to homepage.get(position).itemData,
                        Constants.SHARED_ELEMENT_IMAGE to (view.findViewById(R.id.iv_album_cover) as View) )
            }
            else if (homepage.getItemType(position) == Homepage.TYPE_LECTURE) {
                Internals.internalStartActivity(activity, LectureDetailsActivity::class.java,
                        Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME to navigationView(),
                        Constants.ARGS_LECTRUE to homepage.get(position).itemData,
                        Constants.SHARED_ELEMENT_IMAGE to (view.findViewById(R.id.iv_lecture_cover) as View) )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
