/*
 * Base for plain fragments: inflates the layout from getLayoutRes.
 */
package com.draveto.yixi.presenter.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for plain fragments whose subclasses only supply a layout resource.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false means the inflated view is returned unattached; the fragment manager adds
        // it, and the container only supplies layout parameters.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /**
     * Read on every view creation.
     */
    @LayoutRes
    protected abstract int getLayoutRes();
}
