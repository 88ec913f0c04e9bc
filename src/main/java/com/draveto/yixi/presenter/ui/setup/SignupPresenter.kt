/*
 * Sends an email and password signup, then fetches the new user and saves it. A form-encoded body
 * is posted, and the reply is parsed as JSON. A "msg" field makes the chain fail, and the error
 * reaches the view through showError. Otherwise the user id is used to chain a user-info request,
 * the result is stored through UserManager, and the view is told of success.
 */
package com.draveto.yixi.presenter.ui.setup

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.draveto.yixi.App
import com.draveto.yixi.data.store.UserManager
import com.draveto.yixi.presenter.error.SignupError
import com.draveto.yixi.util.YixiDataUtils

import com.google.gson.JsonParser

import okhttp3.MediaType
import okhttp3.RequestBody

import java.net.URLEncoder

class SignupPresenter: MvpBasePresenter<SignupView>() {
    fun signup(email: String, password: String) {
        getView()?.showLoading()
        val formBody = "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
        App.apiService
                .signup(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), formBody))
                .flatMap{ resp ->
                    val json = JsonParser().parse(resp).asJsonObject
                    // Any reply containing "msg" counts as failure, whatever "res" holds. The
                    // thrown SignupError goes to the subscribe error handler.
                    if (json.has("msg")) {
                        throw SignupError(json["res"].asInt, json["msg"].asString)
                    } else {
                        // flatMap chains the second request, so the user is only fetched after
                        // signup succeeds.
                        App.apiService.getUserInfo(YixiDataUtils.parseUserId(json))
                    }
                }
                .map { userInfoJson ->
                    UserManager.save(YixiDataUtils.parseUser(userInfoJson))
                }
                .subscribe({getView()?.onSignupSuccessful()}, {getView()?.showError(it)})
    }
}
