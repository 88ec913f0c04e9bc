package com.draveto.yixi.presenter.ui.base.ptrlm;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;

/**
 * A load-content-error view that also loads more: each further page is appended through
 * setEndlessData, and the footer shows loading, error or the end of the list.
 */
public interface MvpLcemView<M> extends MvpLceView<M> {

    void setEndlessData(M data);

    void showEndlessError(Throwable e);

    void showEndlessLoading();

    void showEndlessEmpty();
}
