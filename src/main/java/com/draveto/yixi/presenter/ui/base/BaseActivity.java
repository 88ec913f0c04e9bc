/*
 * Base activity whose onCreate runs the superclass setup first and then calls
 * setupWindowAnimations, a hook that does nothing unless a subclass overrides it.
 */
package com.draveto.yixi.presenter.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Subclasses may override {@code setupWindowAnimations}, which is called from onCreate.
 *
 * */

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindowAnimations();
    }

    protected void setupWindowAnimations() {
    }}
