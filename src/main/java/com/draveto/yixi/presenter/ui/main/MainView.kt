/*
 * The view contract for the home screen: the standard LCE view, typed to Homepage.
 */
package com.draveto.yixi.presenter.ui.main

import com.hannesdorfmann.mosby.mvp.lce.MvpLceView
import com.draveto.yixi.domain.home.Homepage

interface MainView : MvpLceView<Homepage>
