/*
 * Hosts LoginFragment in the shared container layout, adding it only on first creation, and gives
 * the screen a slide window transition.
 */
package com.draveto.yixi.presenter.ui.setup

import android.os.Bundle
import com.draveto.yixi.R
import com.draveto.yixi.presenter.ui.base.BaseActivity
import com.draveto.yixi.util.core.ext.transitionSlide

/**
 * 登录界面
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_containers)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_containers, LoginFragment())
                    .commit()
        }
    }

    /**
     * Uses transitionSlide for this screen's window animations in place of the BaseActivity
     * version.
     */
    override fun setupWindowAnimations() {
        transitionSlide()
    }

}
