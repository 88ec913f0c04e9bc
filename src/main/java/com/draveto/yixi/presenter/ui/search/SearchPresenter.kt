/*
 * Fetches data from the API service and passes it to the view. Search results go through the base
 * LCE subscription, and suggestions go straight to setSuggestion, or their failure to showError.
 */
package com.draveto.yixi.presenter.ui.search

import com.draveto.yixi.App
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class SearchPresenter : BaseRxLcePresenter<List<Lecture>, SearchView>() {

    fun search(key: String) {
        subscribe(App.apiService.search(key).map { YixiDataUtils.parseSearchData(it) }, false)
    }

    fun searchSuggestion() {
        App.apiService.searchSuggestion().subscribe({
            view?.setSuggestion(YixiDataUtils.parseSuggestionData(it))
        }, {
            view?.showError(it, false)
        })
    }
}
