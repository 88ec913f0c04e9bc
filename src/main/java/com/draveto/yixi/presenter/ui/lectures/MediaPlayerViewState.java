/*
 * Remembers the last URL given to setData and replays it into a re-attached view. Before any
 * setData the state stays -1, and apply does nothing.
 */
package com.draveto.yixi.presenter.ui.lectures;

import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

public class MediaPlayerViewState implements ViewState<MediaPlayerView> {

  final int STATE_SHOW_CONTENT = 0;
  int state = -1;

  private String mUrl;

  @Override
  public void apply(MediaPlayerView view, boolean retained) {

    switch (state) {
      case STATE_SHOW_CONTENT:
        view.setData(mUrl);
        break;
    }
  }

  public void setData(String url){
    this.state = STATE_SHOW_CONTENT;
    mUrl = url;
  }

}
