/*
 * A view for a screen that shows a list of lectures, with nothing added beyond MvpLceView.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.yixi.domain.Lecture

interface LectureDetailsRelatedView : MvpLceView<List<Lecture>> {
}
