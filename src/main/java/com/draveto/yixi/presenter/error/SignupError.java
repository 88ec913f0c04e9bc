package com.draveto.yixi.presenter.error;

/**
 * An error the site answered with: its result code and its message.
 */
public class SignupError extends Throwable {

    private final int mRes;
    private final String mErrorMessage;

    public SignupError(int res, String msg) {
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
