/*
 * Fetches raw home data from the API service, converts it to a Homepage with YixiDataUtils, and
 * passes the stream and refresh flag to subscribe.
 */
package com.draveto.yixi.presenter.ui.main

import com.draveto.yixi.App
import com.draveto.yixi.domain.home.Homepage
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class MainPresenter : BaseRxLcePresenter<Homepage, MainView>() {


    fun loadData(pullToRefresh: Boolean) {
        subscribe(App.apiService.homeData.map {
            YixiDataUtils.parseHomeData(it)
        }, pullToRefresh)
    }
}
