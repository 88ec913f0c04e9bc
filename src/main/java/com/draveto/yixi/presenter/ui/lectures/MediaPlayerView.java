/*
 * A view contract whose single call delivers the player URL.
 */
package com.draveto.yixi.presenter.ui.lectures;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface MediaPlayerView extends MvpView{

  void setData(String url);
}
