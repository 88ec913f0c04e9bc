/*
 * Loads the lecture category list from the API service, parses it into categories, and passes it
 * with the pull-to-refresh flag to the inherited subscribe.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.App
import com.draveto.yixi.domain.Category
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class CategoryLecturesPagerPresenter : BaseRxLcePresenter<List<Category>, CategoryLecturesPagerView>() {



    public fun loadData(pullToRefresh: Boolean) {

        subscribe(App
                .apiService
                .lectureCategory
                .map { YixiDataUtils.parseLecturesCategory(it) }, pullToRefresh)
    }
}
