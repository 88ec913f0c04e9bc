/*
 * Adds an endless-loading state on top of the load/content/error view state. It keeps that state
 * as a code plus the last endless error, and apply replays it onto a view after the base state is
 * restored.
 */
package com.draveto.yixi.presenter.ui.base.ptrlm.data;

import android.annotation.SuppressLint;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.AbsLceViewState;
import com.draveto.yixi.presenter.ui.base.ptrlm.LcemViewState;
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView;

/**
 * @param <D> Type of data (the model)
 * @param <V> The type of the view
 */
@SuppressLint("ParcelCreator")
public class AbsPtrlmViewState<D, V extends MvpPtrlmView<D>> extends AbsLceViewState<D, V>
    implements LcemViewState<D, V> {

  /**
   * Stays 0 by default, so apply adds nothing until a setter runs. In apply, code 2 maps to
   * loading, 3 to empty and 4 to error.
   */
  protected int currentEndlessViewState;
  protected Throwable endlessException;

  /**
   * Apply the endless loading state
   */
  @Override public void setStateShowEndlessLoading() {
    currentEndlessViewState = 2;
    endlessException = null;
  }

  /**
   * Apply the endless empty state
   */
  @Override public void setStateShowEndlessEmpty() {
    currentEndlessViewState = 3;
    endlessException = null;
  }

  @Override public void setStateEndlessError(Throwable e) {
    currentEndlessViewState = 4;
    endlessException = e;
  }

  @Override public void apply(V view, boolean retained) {
    // The base state is restored first so the endless call lands on top of the restored content or
    // error.
    super.apply(view, retained);
    if (currentEndlessViewState == 3) {
      view.showEndlessEmpty();
    } else if (currentEndlessViewState == 2) {
      view.showEndlessLoading();
    }else if (currentEndlessViewState == 4) {
      view.showEndlessError(endlessException);
    }
  }
}
