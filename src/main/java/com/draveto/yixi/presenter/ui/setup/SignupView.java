/*
 * Callbacks a signup presenter drives on its view: form, loading and error display, plus success.
 */
package com.draveto.yixi.presenter.ui.setup;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * User sign up's view interface
 *
 */
public interface SignupView extends MvpView {

    void showSignupForm();

    void showError(Throwable throwable);

    void showLoading();

    void onSignupSuccessful();
}
