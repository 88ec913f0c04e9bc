/*
 * View contract for the profile screen: a Mosby MvpLceView of User.
 */
package com.draveto.yixi.presenter.ui.profile

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.yixi.domain.User

interface UserProfileView : MvpLceView<User> {
}
