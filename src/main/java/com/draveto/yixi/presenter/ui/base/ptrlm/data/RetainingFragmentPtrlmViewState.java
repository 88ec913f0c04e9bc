package com.draveto.yixi.presenter.ui.base.ptrlm.data;

import android.support.v4.app.Fragment;

import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView;

public class RetainingFragmentPtrlmViewState<D, V extends MvpPtrlmView<D>>
    extends AbsPtrlmViewState<D, V> {

  /**
   * @param fragment The fragment containing this ViewState
   */
  public RetainingFragmentPtrlmViewState(Fragment fragment) {

    // A null fragment means, that retaining should not work
    if (fragment != null) {
      // Retaining the fragment keeps this view state object alive across configuration changes
      // instead of rebuilding it.
      fragment.setRetainInstance(true);
    }
  }
}
