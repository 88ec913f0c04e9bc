/*
 * Fetches one album's details from the API service, parses the response into an Album with
 * YixiDataUtils, and passes that stream and the refresh flag to the inherited subscribe.
 */
package com.draveto.yixi.presenter.ui.albums

import com.draveto.yixi.App
import com.draveto.yixi.domain.Album
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class AlbumsDetailsPresenter : BaseRxLcePresenter<Album, AlbumsDetailsView>() {

    fun loadData(albumId: String, pullToRefresh: Boolean) {
        subscribe(App.apiService.getAlbumDetails(albumId)
                .map { YixiDataUtils.parseAlbumDetails(it) }, pullToRefresh)
    }

}
