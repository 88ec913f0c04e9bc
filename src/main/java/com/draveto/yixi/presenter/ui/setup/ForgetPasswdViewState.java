/*
 * Records whether the forgot-password view was loading and replays that state through apply when
 * Mosby restores the view.
 */
package com.draveto.yixi.presenter.ui.setup;

import android.support.v4.app.Fragment;

import com.hannesdorfmann.mosby.mvp.viewstate.ViewState;

public class ForgetPasswdViewState  implements ViewState<ForgetPasswdView> {

    final int STATE_SHOW_LOADING = 1;

    /**
     * Starts at 0, which matches no case, so apply does nothing until setShowLoading runs.
     */
    int state;

    public ForgetPasswdViewState(Fragment fragment) {
        fragment.setRetainInstance(true);
    }

    @Override public void apply(ForgetPasswdView view, boolean retained) {
        switch (state) {
            case STATE_SHOW_LOADING:
                view.showLoading();
                break;


        }
    }

    public void setShowLoading() {
        state = STATE_SHOW_LOADING;
    }

}
