/*
 * Loads a lecture's comments page by page and posts new ones to the server. Each page request
 * fills the lecture id into a URL template, appends the page number, and maps the raw response to
 * a list through YixiDataUtils. That list goes through subscribe for a first load or refresh, or
 * through subscribeEndless for further pages. Publishing tells the view to show the comment first
 * and then calls markCommentAsFailed if the request errors or the reply reports failure.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.google.gson.JsonParser
import com.draveto.yixi.App
import com.draveto.yixi.data.rest.ApiService
import com.draveto.yixi.domain.Comment
import com.draveto.yixi.presenter.ui.base.BaseRxPtrlmPresenter
import com.draveto.yixi.util.YixiDataUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.apache.commons.lang3.StringUtils

import java.net.URLEncoder

class LectureCommentListPresenter : BaseRxPtrlmPresenter<List<Comment>, LectureCommentListView>() {

    fun loadData(lectureId: String, page:Int, pullToRefresh: Boolean){
        // For lectureId "42" and page 3, "{lectureId}" in the template becomes "42" and "3" is
        // appended to the end.
        subscribe(App.apiService.getLectureComments(StringUtils.replace(ApiService.LECTURE_COMMENT_URL, "{lectureId}", lectureId) + page)
                .map {
                    YixiDataUtils.parseLectureCommentList(it)
                }, pullToRefresh)
    }

    fun loadMoreData(lectureId: String, page:Int){
        subscribeEndless(App.apiService.getLectureComments(StringUtils.replace(ApiService.LECTURE_COMMENT_URL, "{lectureId}", lectureId) + page)
                .map {
                    YixiDataUtils.parseLectureCommentList(it)
                })
    }

    fun publishComment(comment: Comment){

        // The comment is shown before the request is sent, so a failure must undo it through
        // markCommentAsFailed.
        view?.markCommentAsSuccessful(comment)

        // Form-encoded body; only content is URL-encoded as UTF-8, with null content sent as an
        // empty value.
        val params = "lecture_id=" + comment.lectureId + "&to_id=" + comment.toUserId + "&content=" +
                URLEncoder.encode(comment.content ?: "", "UTF-8")
        val requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params)
        App.apiService.publishComment(requestBody)
                .subscribe(
                        {
                            val jsonObject = JsonParser().parse(it).asJsonObject
                            // A reply without "res", or with "res" equal to 0, counts as success
                            // and leaves the inserted comment in place.
                            if(jsonObject.has("res") && jsonObject["res"].asInt != 0){
                                view?.markCommentAsFailed(comment)
                            }
                        },
                        {
                            view?.markCommentAsFailed(comment)
                        }
                )
    }
}
