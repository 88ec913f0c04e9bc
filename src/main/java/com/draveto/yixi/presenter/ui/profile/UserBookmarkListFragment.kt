/*
 * Shows the signed-in user's bookmarked lectures as a paged list that loads more on demand and
 * opens a lecture's details when a row is tapped. The fragment keeps the number of the last page
 * loaded. A full load asks UserBookmarkListPresenter for page 1, and load-more asks for the next
 * page. The counter rises only once setEndlessData has delivered a further page, and it is saved
 * and restored so paging continues after recreation.
 */
package com.draveto.yixi.presenter.ui.profile

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.draveto.yixi.R
import com.draveto.yixi.data.store.UserManager
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.albums.BookmarkAdapter
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.presenter.ui.base.BaseLcemFragment
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.recycler.marginHorizontalDecoration
import com.draveto.yixi.util.core.recycler.onItemClick

class UserBookmarkListFragment :
        BaseLcemFragment<Lecture, List<Lecture>, UserBoolmarkListView, UserBookmarkListPresenter>(),
        UserBoolmarkListView {

    /**
     * Bundle key for the page counter; the reply list fragment uses the same string in its own
     * Bundle.
     */
    val KEY_PAGE = "com.draveto.yixi.presenter.ui.PAGE"

    /**
     * Savable fields
     */
    private var page = 1

    override fun getLayoutRes(): Int = R.layout.fragment_lcem_list

    override fun createPresenter(): UserBookmarkListPresenter = UserBookmarkListPresenter()

    override fun createAdapter(): BaseAdapter<Lecture, RecyclerView.ViewHolder>? = BookmarkAdapter() as BaseAdapter<Lecture, RecyclerView.ViewHolder>

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is absent.
            page = savedInstanceState.getInt(KEY_PAGE)
        }

        marginHorizontalDecoration(contentView, 1)

        // Passes the lecture at the tapped position, plus that row's bookmark avatar view under
        // the ELEMENT_IMAGE key, to the details screen.
        contentView.onItemClick { _, position, view ->
            Internals.internalStartActivity(activity, LectureDetailsActivity::class.java,
                    Constants.ARGS_LECTRUE to wrappedAdapter[position],
                    Constants.SHARED_ELEMENT_IMAGE to (view.findViewById(R.id.iv_bookmark_avatar) as View)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt(KEY_PAGE, page)
    }

    override fun loadData(pullToRefresh: Boolean) {
        // A full load always restarts at page 1 and sends false for pullToRefresh, whatever the
        // caller passed.
        page = 1
        presenter.loadData(UserManager.getUser().uid, page, false)
    }

    override fun loadMoreData() {
        // Asks for page + 1 without changing page; with page 2 loaded, page 3 is fetched, and page
        // becomes 3 only in setEndlessData.
        presenter.loadMoreData(UserManager.getUser().uid, page + 1)
    }

    override fun setEndlessData(data: List<Lecture>?) {
        super.setEndlessData(data)
        // Counting up only after data is handed over keeps page equal to the last page delivered.
        page++
    }
}
