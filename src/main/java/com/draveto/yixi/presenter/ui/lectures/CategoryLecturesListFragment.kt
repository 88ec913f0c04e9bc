package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.view.View
import com.draveto.yixi.presenter.support.Constants

/**
 * The lectures of the category whose id comes in the QUERY_LECTURE_TYPE argument; one piece, no
 * load-more.
 */
class CategoryLecturesListFragment : BaseLecturesListFragment<CategoryLecturesListPresenter>() {

    override fun createPresenter() = CategoryLecturesListPresenter()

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
