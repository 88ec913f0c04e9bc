/*
 * The category pager's Mosby loading, content and error view over a category list.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.yixi.domain.Category

interface CategoryLecturesPagerView: MvpLceView<List<Category>>
