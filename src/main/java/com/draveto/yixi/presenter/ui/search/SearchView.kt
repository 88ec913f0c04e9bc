package com.draveto.yixi.presenter.ui.search

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.yixi.domain.Lecture

/**
 * Adds a suggestion list to the lecture LCE view.
 */
interface SearchView : MvpLceView<List<Lecture>> {
    fun setSuggestion(data:List<String>)
}
