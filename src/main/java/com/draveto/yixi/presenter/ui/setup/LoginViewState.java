/*
 * Stores which of three login screens was last shown, plus the error for the mismatch screen, and
 * replays it on the view when Mosby restores it.
 */
package com.draveto.yixi.presenter.ui.setup;

import android.support.v4.app.Fragment;

import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

/**
 * Login's view state implementation
 *
 */
public class LoginViewState implements ViewState<LoginView> {
    final int STATE_SHOW_SIGNIN_FORM = 0;
    final int STATE_SHOW_LOADING = 1;
    final int STATE_SHOW_MISMATCH = 2;

    /**
     * Defaults to the form, so a view restored before any setter runs shows the login form.
     */
    int state = STATE_SHOW_SIGNIN_FORM;
    // Needed to remember the error and restore it later
    private Throwable mThrowable;

    public LoginViewState(Fragment fragment) {
        // Asks Android to keep the fragment instance across activity re-creation.
        fragment.setRetainInstance(true);
    }

    @Override
    public void apply(LoginView view, boolean retainedState) {
        switch (state) {
            // SHOW FORM
            case STATE_SHOW_SIGNIN_FORM:
                view.showLoginForm();
                break;

            case STATE_SHOW_LOADING:
                view.showLoading();
                break;

            case STATE_SHOW_MISMATCH:
                view.showError(mThrowable);
                break;

        }
    }

    public void setShowLoginFrom() {
        state = STATE_SHOW_SIGNIN_FORM;
    }

    /**
     * The error is saved before the state changes so apply can pass it to showError; it stays
     * stored until replaced.
     */
    public void setShowError(Throwable throwable) {
        mThrowable = throwable;
        state = STATE_SHOW_MISMATCH;
    }

    public void setShowLoading() {
        state = STATE_SHOW_LOADING;
    }


}
