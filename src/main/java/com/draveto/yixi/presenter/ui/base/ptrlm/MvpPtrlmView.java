package com.draveto.yixi.presenter.ui.base.ptrlm;

/**
 * A load-more list that can also be pulled to refresh; refreshing goes through loadData(true).
 */
public interface MvpPtrlmView<M> extends MvpLcemView<M> {
}
