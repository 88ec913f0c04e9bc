/*
 * Loads a user's info from the API service, parses it into a User with YixiDataUtils, and delivers
 * it through the base LCE presenter without pull-to-refresh.
 */
package com.draveto.yixi.presenter.ui.profile

import com.draveto.yixi.App
import com.draveto.yixi.domain.User
import com.draveto.yixi.presenter.ui.base.BaseRxLcePresenter
import com.draveto.yixi.util.YixiDataUtils

class UserProfilePresenter : BaseRxLcePresenter<User, UserProfileView>() {

    fun loadUserProfile(userId: String) {
        subscribe(App.apiService.getUserInfo(userId).map { t -> YixiDataUtils.parseUser(t) }, false)
    }
}
