/*
 * Callbacks that ForgetPasswdPresenter uses to report request progress, success and failure.
 */
package com.draveto.yixi.presenter.ui.setup

import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * 忘记密码
 */
interface ForgetPasswdView : MvpView {
    fun showLoading()

    fun onSendSuccessful()

    fun showError(throwable: Throwable)
}
