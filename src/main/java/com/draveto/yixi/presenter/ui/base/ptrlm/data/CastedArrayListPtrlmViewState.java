/*
 * Saves a pull-to-refresh, load-more screen's state as one Parcelable under a single Bundle key,
 * and CREATOR rebuilds it when the Bundle is read back. writeToParcel and the Parcel constructor
 * must keep the same field order: LCE state int, pull-to-refresh byte, footer state int, then the
 * list.
 */
package com.draveto.yixi.presenter.ui.base.ptrlm.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.draveto.yixi.presenter.ui.base.ptrlm.MvpPtrlmView;

import java.util.List;

/**
 * Keeps a list of Parcelables, the LCE state and the footer state in the saved instance state.
 * Errors are not written; a restored error state shows the error view without its throwable.
 */
public class CastedArrayListPtrlmViewState<D extends List<? extends Parcelable>, V extends MvpPtrlmView<D>>
        extends AbsPtrlmViewState<D, V> implements ParcelablePtrlmViewState<D, V> {

    private static final String KEY_BUNDLE_VIEW_STATE = "com.draveto.yixi.presenter.ui.base.ptrlm.VIEW_STATE";

    public static final Parcelable.Creator<CastedArrayListPtrlmViewState> CREATOR =
            new Parcelable.Creator<CastedArrayListPtrlmViewState>() {
                public CastedArrayListPtrlmViewState createFromParcel(Parcel source) {
                    return new CastedArrayListPtrlmViewState(source);
                }

                public CastedArrayListPtrlmViewState[] newArray(int size) {
                    return new CastedArrayListPtrlmViewState[size];
                }
            };

    public CastedArrayListPtrlmViewState() {
    }

    protected CastedArrayListPtrlmViewState(Parcel in) {
        currentViewState = in.readInt();
        // A written 1 reads back as true and 0 as false.
        pullToRefresh = in.readByte() != 0;
        currentEndlessViewState = in.readInt();
        // readArrayList gives an ArrayList, so the cast to D is unchecked; the Parcelable items
        // must be loadable by this class's class loader.
        loadedData = (D) in.readArrayList(getClass().getClassLoader());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentViewState);
        dest.writeByte(pullToRefresh ? (byte) 1 : (byte) 0);
        dest.writeInt(currentEndlessViewState);
        dest.writeList(loadedData);
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void saveInstanceState(Bundle out) {
        out.putParcelable(KEY_BUNDLE_VIEW_STATE, this);
    }

    @Override public CastedArrayListPtrlmViewState<D, V> restoreInstanceState(Bundle in) {
        // A null Bundle gives null, and so does a Bundle saved without this key.
        return in == null ? null : (CastedArrayListPtrlmViewState<D, V>) in.getParcelable(KEY_BUNDLE_VIEW_STATE);
    }
}
