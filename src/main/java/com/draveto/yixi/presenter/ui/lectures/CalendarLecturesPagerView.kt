/*
 * The date pager's Mosby loading, content and error view over the list of dates.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView

interface CalendarLecturesPagerView : MvpLceView<List<String>>
