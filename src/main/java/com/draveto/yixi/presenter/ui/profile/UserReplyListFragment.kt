/*
 * Shows a paged list of replies and opens the lecture a reply belongs to when a row is tapped.
 * Like the bookmark list, it keeps a page counter. A full load resets the counter to 1, it is
 * saved and restored across recreation, and it rises by one each time setEndlessData receives
 * another page. The presenter is given only page numbers, no user id.
 */
package com.draveto.yixi.presenter.ui.profile

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View

import com.draveto.yixi.R
import com.draveto.yixi.domain.Reply
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.presenter.ui.base.BaseLcemFragment
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.presenter.ui.lectures.ReplyAdapter
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.recycler.marginHorizontalDecoration
import com.draveto.yixi.util.core.recycler.onItemClick

class UserReplyListFragment :
        BaseLcemFragment<Reply, List<Reply>, UserReplyListView, UserReplyListPresenter>(),
        UserReplyListView {

    /**
     * Same key string as the bookmark fragment; each fragment writes it into its own Bundle.
     */
    val KEY_PAGE = "com.draveto.yixi.presenter.ui.PAGE"

    /**
     * Savable fields
     */
    private var page = 1

    override fun getLayoutRes(): Int = R.layout.fragment_lcem_list

    override fun createPresenter(): UserReplyListPresenter = UserReplyListPresenter()

    override fun createAdapter(): BaseAdapter<Reply, RecyclerView.ViewHolder>? = ReplyAdapter() as BaseAdapter<Reply, RecyclerView.ViewHolder>

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is absent.
            page = savedInstanceState.getInt(KEY_PAGE)
        }

        marginHorizontalDecoration(contentView, 1)

        // Only the reply's lecture is sent to the details screen; no shared view is passed along.
        contentView.onItemClick { _, position, _ ->
            Internals.internalStartActivity(activity, LectureDetailsActivity::class.java,
                    Constants.ARGS_LECTRUE to wrappedAdapter[position].lecture)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt(KEY_PAGE, page)
    }

    override fun loadData(pullToRefresh: Boolean) {
        // Restarts from page 1 and always sends false for pullToRefresh.
        page = 1
        presenter.loadData(page, false)
    }

    override fun loadMoreData() {
        // Asks for the page after the last one loaded; the counter changes only in setEndlessData.
        presenter.loadMoreData(page + 1)
    }

    override fun setEndlessData(data: List<Reply>?) {
        super.setEndlessData(data)
        // Counting up after the base class has taken the new page keeps page in step with what has
        // been delivered.
        page++
    }
}
