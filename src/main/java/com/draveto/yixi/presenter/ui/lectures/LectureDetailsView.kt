/*
 * Callbacks a lecture details screen gets beyond loading one lecture: favorite and like state
 * changes, a failure for each of them, and a prompt for user access.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.yixi.domain.Lecture

interface LectureDetailsView : MvpLceView<Lecture> {
    fun markAsFavorite()
    fun markAsUnfavorite()
    fun onUnfavoritFailed()

    fun markAsLiked()
    fun markAsUnliked()

    fun onLikedFailed()
    fun onUnlikedFailed()

    fun onFavoritFailed()
    fun showUserAccess()
}
