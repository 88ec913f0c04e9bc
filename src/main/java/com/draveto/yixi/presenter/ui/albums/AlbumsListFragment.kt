/*
 * Shows a paged grid of albums, loaded through AlbumsListPresenter into a retained pull-to-refresh
 * view state. A fresh load resets page to 1, load-more asks for page + 1, and only setEndlessData
 * advances page, so page always names the last page appended. The page number is kept across
 * recreation through the saved-state bundle. Tapping a cell opens AlbumsDetailsActivity with
 * shared-element transitions and the tapped album.
 */
package com.draveto.yixi.presenter.ui.albums

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window
import com.draveto.yixi.R
import com.draveto.yixi.domain.Album
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.presenter.ui.base.BaseLcemFragment
import com.draveto.yixi.presenter.ui.base.ptrlm.data.AbsPtrlmViewState
import com.draveto.yixi.presenter.ui.base.ptrlm.data.RetainingFragmentPtrlmViewState
import com.draveto.yixi.util.core.ext.bundleOf
import com.draveto.yixi.util.core.ext.dimenRes
import com.draveto.yixi.util.core.ext.intRes
import com.draveto.yixi.util.core.ext.isLandscape
import com.draveto.yixi.util.core.ext.isTablet
import com.draveto.yixi.util.core.ext.navigationView
import com.draveto.yixi.util.core.ext.startActivity
import com.draveto.yixi.util.core.recycler.marginDecoration
import com.draveto.yixi.util.core.recycler.marginHorizontalDecoration
import com.draveto.yixi.util.core.recycler.onItemClick
import com.draveto.yixi.util.core.recycler.padding

class AlbumsListFragment :
        BaseLcemFragment<Album, List<Album>, AlbumsListView, AlbumsListPresenter>(),
        AlbumsListView {

    companion object {
        val KAY_PAGE = "com.draveto.yixi.presenter.ui.albums.PAGE"
    }

    /**
     * Last page shown. After pages 1 and 2 arrive, page is 2, and the next load-more asks for 3.
     */
    private var page: Int = 1

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads back the value written in onSaveInstanceState; if the key is missing, getInt
        // yields 0.
        if (savedInstanceState != null) {
            page = savedInstanceState.getInt(KAY_PAGE)
        }

        val layoutManager = GridLayoutManager(activity, intRes(R.integer.lecture_span_count))

        // Landscape or tablet gets tiny padding plus a tiny margin on all four sides; otherwise it
        // gets small padding and horizontal-only margins. The span count comes from the integer
        // resource above.
        if (isLandscape() || isTablet()) {
            contentView.padding(dimenRes(R.dimen.spacing_tiny))
            contentView.marginDecoration(dimenRes(R.dimen.spacing_tiny), dimenRes(R.dimen.spacing_tiny),
                    dimenRes(R.dimen.spacing_tiny), dimenRes(R.dimen.spacing_tiny))
        } else {
            contentView.padding(dimenRes(R.dimen.spacing_small))
            contentView.marginHorizontalDecoration(dimenRes(R.dimen.spacing_small))
        }

        contentView.layoutManager = layoutManager

        // Passes the navigation view for the navigation-bar transition, the cell's cover image as
        // the shared image element, and the album at the clicked position in wrappedAdapter.
        contentView.onItemClick { recyclerView, position, v ->
            startActivity<AlbumsDetailsActivity>(
                    Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME to navigationView(),
                    Constants.SHARED_ELEMENT_IMAGE to (v.findViewById(R.id.iv_album_cover) as View),
                    Constants.ARGS_ALBUMS to wrappedAdapter.get(position))

        }

    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (outState != null) {
            // Saves page under KAY_PAGE so onViewCreated can restore it.
            outState.bundleOf(KAY_PAGE to page)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun loadData(pullToRefresh: Boolean) {
        // Both the first load and pull-to-refresh restart from page 1, and page is set before the
        // request is made.
        page = 1
        presenter.loadData(page, pullToRefresh)
    }

    override fun loadMoreData() {
        // Leaves page unchanged: it rises only in setEndlessData, so calls made before data
        // arrives all ask for the same page.
        presenter.loadMoreData(page + 1)
    }

    override fun setEndlessData(data: List<Album>?) {
        super<BaseLcemFragment>.setEndlessData(data)
        // Counts the page only after the base class has appended its data.
        page++
    }

    override fun createPresenter(): AlbumsListPresenter = AlbumsListPresenter()

    override fun createAdapter(): BaseAdapter<Album, RecyclerView.ViewHolder> = AlbumsAdapter()

    override fun createViewState(): AbsPtrlmViewState<List<Album>, AlbumsListView> =
            RetainingFragmentPtrlmViewState<List<Album>, AlbumsListView>(this)

    override fun getLayoutRes(): Int = R.layout.fragment_lcem_list

}
