/*
 * Callbacks a login presenter drives: loading, form, error display and a success notice.
 */
package com.draveto.yixi.presenter.ui.setup;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface LoginView extends MvpView {
    void showLoading();

    void showLoginForm();

    void showError(Throwable throwable);

    void onLoginSuccessful();


}
