/*
 * Fetches a playable URL for a video identifier and hands it to the attached view. The raw
 * response and the parsed result are both logged. Errors are only logged, and no result is
 * delivered when the view is detached, because view is nullable.
 */
package com.draveto.yixi.presenter.ui.lectures

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.draveto.yixi.App
import com.draveto.yixi.util.YixiDataUtils

import ru.noties.debug.Debug

class MediaPlayerPresenter : MvpBasePresenter<MediaPlayerView>(){
    fun getPlayerUrl(videoIdentifier :String){

        App.apiService.getVideoPalyUrl(videoIdentifier)
                .map{
                    Debug.d(it)
                    YixiDataUtils.parseVideoPlayUrl(it)
                }
                .subscribe({
                    Debug.d(it)
                    view?.setData(it)
                },{
                    Debug.d("parseVideoPlayUrl error.........: $it")
                })
    }
}
