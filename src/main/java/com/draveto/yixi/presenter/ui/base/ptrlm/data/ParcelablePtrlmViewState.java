/*
 * Joins the parcelable, restorable view-state contract with the endless-state setters of
 * LcemViewState for MvpPtrlmView views.
 */
package com.draveto.yixi.presenter.ui.base.ptrlm.data;

import com.hannesdorfmann.mosby.mvp.viewstate.RestorableParcelableViewState;
import com.draveto.yixi.presenter.ui.base.ptrlm.LcemViewState;
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView;

public interface ParcelablePtrlmViewState<D,
    V extends MvpPtrlmView<D>>
extends RestorableParcelableViewState<V>, LcemViewState<D, V>{
}
