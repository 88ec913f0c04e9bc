/*
 * Builds the related-lectures URL by replacing {lectureId} in a template with the given id. It
 * fetches that URL through the shared API service and parses the response into lectures. The
 * stream and the refresh flag then go to the base class's subscribe.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.App
import com.draveto.yixi.data.rest.ApiService
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

import org.apache.commons.lang3.StringUtils

class LectureDetailsRelatedPresenter : BaseRxLcePresenter<List<Lecture>, LectureDetailsRelatedView>() {
    fun loadData(lectureId: String, pullToRefresh: Boolean) {
        subscribe(App.apiService
                .getLectureRelated(StringUtils.replace(ApiService.LECTURE_RELATED_URL, "{lectureId}", lectureId))
                .map { YixiDataUtils.parseLectureRelated(it) }, pullToRefresh)
    }
}
