package com.draveto.yixi.presenter.error;

/**
 * An error the site answered with: its result code and its message.
 */
public class LoginError extends Throwable {

    private final int mRes;
    private final String mErrorMessage;

    public LoginError(int res, String msg) {
        super(msg);
        mRes = res;
        mErrorMessage = msg;
    }

    public int getRes() {
        return mRes;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
