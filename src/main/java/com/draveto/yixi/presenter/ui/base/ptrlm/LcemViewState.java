package com.draveto.yixi.presenter.ui.base.ptrlm;

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState;

/**
 * An LCE view state that also remembers the load-more footer's state.
 */
public interface LcemViewState<D, V extends MvpLcemView<D>> extends LceViewState<D, V> {

    void setStateShowEndlessLoading();

    void setStateShowEndlessEmpty();

    void setStateEndlessError(Throwable e);
}
