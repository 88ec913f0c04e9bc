/*
 * Saves and restores a list of strings as the loaded data of a parcelable load/content/error view
 * state. CREATOR rebuilds the state from a parcel through the private constructor.
 */
package com.draveto.yixi.presenter.ui.base.ptrlm.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView;
import com.hannesdorfmann.mosby.mvp.viewstate.lce.AbsParcelableLceViewState;

import java.util.List;

public class ArrayListStringLceViewState<
    D extends List<String>,
    V extends MvpLceView<D>>
    extends AbsParcelableLceViewState<D, V> {

  public static final Parcelable.Creator<ArrayListStringLceViewState> CREATOR =
      new Parcelable.Creator<ArrayListStringLceViewState>() {
        public ArrayListStringLceViewState createFromParcel(Parcel source) {
          return new ArrayListStringLceViewState<>(source);
        }

        public ArrayListStringLceViewState[] newArray(int size) {
          return new ArrayListStringLceViewState[size];
        }
      };

  public ArrayListStringLceViewState() {
  }

  private ArrayListStringLceViewState(Parcel source) {
    readFromParcel(source);
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The list is written before the base fields, and readFromParcel reads it first, so these two
    // orders must stay in step.
    dest.writeList((List<String>) loadedData);
    super.writeToParcel(dest, flags);
  }

  protected void readFromParcel(Parcel source) {
    // This is an unchecked cast: the parcel yields an ArrayList, which is assumed to fit D.
    loadedData = (D) source.readArrayList(getClassLoader());
    super.readFromParcel(source);
  }

  protected ClassLoader getClassLoader() {
    // This class loader is passed to readArrayList when the list elements are rebuilt.
    return getClass().getClassLoader();
  }
}
