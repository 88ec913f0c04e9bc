/*
 * Extends the paged list view with callbacks for a comment shown before its publishing outcome is
 * known.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.domain.Comment
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView

interface LectureCommentListView: MvpPtrlmView<List<Comment>> {
    fun markCommentAsSuccessful(comment: Comment)
    fun markCommentAsFailed(comment: Comment)
}
