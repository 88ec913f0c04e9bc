/*
 * Turns any throwable into a user-facing message: HTTP failures map to a generic gateway string,
 * the app's login, signup and reset-password errors supply their own text, and anything else is
 * reported to the crash service and given a generic loading message.
 */
package com.draveto.yixi.util;

import com.draveto.yixi.App;
import com.draveto.yixi.R;
import com.draveto.yixi.presenter.error.LoginError;
import com.draveto.yixi.presenter.error.ResetPasswordError;
import com.draveto.yixi.presenter.error.SignupError;
import com.tencent.bugly.crashreport.CrashReport;

import retrofit2.adapter.rxjava.HttpException;

import ru.noties.debug.Debug;

/**
 * Global error handling utility.
 * Actually returns human readable error message.
 */
public class ErrorUtils {

    private ErrorUtils() {
        // Prevent instantiating
    }

    /**
     * Every throwable is logged first; the type checks then run in order and the first match
     * decides the message.
     */
    public static String getErrorMessage(Throwable throwable,boolean isPullToRefresh) {
        String errorMessage;
        Debug.d(throwable);
        if (throwable instanceof HttpException) {
            errorMessage = App.Companion.getInstance().getString(R.string.error_bad_gateway);
        } else if (throwable instanceof LoginError) {
            errorMessage = (((LoginError) throwable).getErrorMessage());
        } else if (throwable instanceof SignupError) {
            errorMessage = (((SignupError) throwable).getErrorMessage());
        }else if (throwable instanceof ResetPasswordError) {
            errorMessage = (((ResetPasswordError) throwable).getErrorMessage());
        } else {
            // Only unrecognised throwables reach this branch, so they alone are posted to Bugly as
            // caught exceptions.
            CrashReport.postCatchedException(throwable);
            errorMessage = App.Companion.getInstance().getString(R.string.error_content_loading);

        }
        return errorMessage;
    }
}
