/*
 * Sends the reset email as a form-encoded POST and maps the JSON reply onto the view callbacks. A
 * res of 2 becomes a ResetPasswordError routed to showError, and any other reply counts as
 * success. Every view call goes through view?, so nothing happens once the view is detached.
 */
package com.draveto.yixi.presenter.ui.setup

import com.google.gson.JsonParser
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.draveto.yixi.App
import com.draveto.yixi.presenter.error.ResetPasswordError
import okhttp3.MediaType
import okhttp3.RequestBody
import java.net.URLEncoder

/**
 * 忘记密码
 */
class ForgetPasswdPresenter : MvpBasePresenter<ForgetPasswdView>() {
    fun sendEmail(email: String) {
        view?.showLoading()

        // <- generate request param
        val params = StringBuilder().apply {
            append("email=${URLEncoder.encode(email, "UTF-8")}")
        }.toString()
        // ->

        // <- setup network request
        val request = App.apiService.forgetpass(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), params))

        request.map {
            val resObject = JsonParser().parse(it).asJsonObject
            // error
            if (resObject.has("res") && resObject.get("res").asInt == 2) {
                throw ResetPasswordError(resObject.get("res").asInt, resObject.get("msg").asString)
            }
        }.subscribe({
                    view?.onSendSuccessful()
                }, { e: Throwable ->
                    view?.showError(e)
                })
    }
}
