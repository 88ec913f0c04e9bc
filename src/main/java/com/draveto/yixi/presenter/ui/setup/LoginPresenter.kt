package com.draveto.yixi.presenter.ui.setup

import com.draveto.yixi.App
import com.draveto.yixi.data.store.UserManager
import com.draveto.yixi.presenter.error.LoginError
import com.draveto.yixi.util.YixiDataUtils
import com.google.gson.JsonParser
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import okhttp3.MediaType
import okhttp3.RequestBody
import java.net.URLEncoder

/**
 * 登录: the site keeps the session in a cookie; the user's info is then fetched and saved.
 */
class LoginPresenter : MvpBasePresenter<LoginView>() {
    fun login(email: String, password: String) {
        view?.showLoading()
        val formBody = "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
        App.apiService
                .login(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), formBody))
                .flatMap { resp ->
                    val json = JsonParser().parse(resp).asJsonObject
                    // An answer with "msg" is a refusal, e.g. a wrong password.
                    if (json.has("msg")) {
                        throw LoginError(json["res"].asInt, json["msg"].asString)
                    } else {
                        App.apiService.getUserInfo(YixiDataUtils.parseUserId(json))
                    }
                }
                .map { userInfoJson ->
                    UserManager.save(YixiDataUtils.parseUser(userInfoJson))
                }
                .subscribe({ view?.onLoginSuccessful() }, { view?.showError(it) })
    }
}
