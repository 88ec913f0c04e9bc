/*
 * Album-details view contract: an MvpLceView of one Album, adding no members.
 */
package com.draveto.yixi.presenter.ui.albums

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.yixi.domain.Album

interface AlbumsDetailsView : MvpLceView<Album> {

}
