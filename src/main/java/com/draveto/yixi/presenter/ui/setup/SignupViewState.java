/*
 * Remembers which signup screen was last shown (form, loading, or error with its throwable) and
 * replays it onto the view through apply when Mosby restores the view.
 */
package com.draveto.yixi.presenter.ui.setup;

import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

public class SignupViewState implements ViewState<SignupView> {

    final int STATE_SHOW_SIGNUP_FORM = 0;
    final int STATE_SHOW_LOADING = 1;
    final int STATE_SHOW_ERROR = 2;

    /**
     * Defaults to the form, so apply shows it until a setter changes the state.
     */
    int state = STATE_SHOW_SIGNUP_FORM;

    private Throwable mThrowable;

    @Override
    public void apply(SignupView view, boolean retainedState) {
        switch (state) {
            case STATE_SHOW_SIGNUP_FORM:
                view.showSignupForm();
                break;
            case STATE_SHOW_LOADING:
                view.showLoading();
                break;
            case STATE_SHOW_ERROR:
                view.showError(mThrowable);
                break;
        }
    }


    public void setShowSignupForm() {
        state = STATE_SHOW_SIGNUP_FORM;
    }

    public void setShowLoading() {
        state = STATE_SHOW_LOADING;
    }

    /**
     * The throwable is saved first so apply can hand it to showError.
     */
    public void setShowError(Throwable throwable) {
        mThrowable = throwable;
        state = STATE_SHOW_ERROR;
    }


}
