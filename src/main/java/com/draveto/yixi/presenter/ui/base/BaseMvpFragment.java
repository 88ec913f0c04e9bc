/*
 * Base fragment for a Mosby MVP screen with its own view state; it inflates the layout from
 * getLayoutRes. Subclasses create the presenter and the view state and decide what a new view
 * state starts.
 */
package com.draveto.yixi.presenter.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.hannesdorfmann.mosby.mvp.viewstate.MvpViewStateFragment;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpViewStateFragment<V, P> {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @LayoutRes
    protected abstract int getLayoutRes();
}
