/*
 * Loads pages of the album list from the API service and parses each with YixiDataUtils. loadData
 * sends a page through the inherited subscribe along with the refresh flag, while loadMoreData
 * sends the next page through subscribeEndless to be appended.
 */
package com.draveto.yixi.presenter.ui.albums

import com.draveto.yixi.App
import com.draveto.yixi.domain.Album
import com.draveto.yixi.presenter.ui.base.BaseRxPtrlmPresenter
import com.draveto.yixi.util.YixiDataUtils

class AlbumsListPresenter : BaseRxPtrlmPresenter<List<Album>, AlbumsListView>() {

    fun loadData(page: Int, pullToRefresh: Boolean) {
        subscribe(App.apiService.getAlbumsList(page).map { YixiDataUtils.parseAlbumsList(it) },
                pullToRefresh)
    }

    fun loadMoreData(page: Int) {
        subscribeEndless(App.apiService.getAlbumsList(page).map { YixiDataUtils.parseAlbumsList(it) })
    }
}
