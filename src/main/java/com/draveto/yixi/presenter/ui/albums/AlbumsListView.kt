/*
 * Album-list view contract: an MvpPtrlmView of List<Album>, adding no members.
 */
package com.draveto.yixi.presenter.ui.albums

import com.draveto.yixi.domain.Album
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView

interface AlbumsListView : MvpPtrlmView<List<Album>> {

}
