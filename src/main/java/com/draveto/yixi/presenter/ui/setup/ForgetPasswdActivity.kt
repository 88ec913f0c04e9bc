/*
 * Hosts ForgetPasswdFragment inside the shared container layout, adding the fragment only when the
 * activity is first created.
 */
package com.draveto.yixi.presenter.ui.setup

import android.os.Bundle
import com.draveto.yixi.R
import com.draveto.yixi.presenter.ui.base.BaseActivity

/**
 * 忘记密码
 */
class ForgetPasswdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_containers)
        // After a restore the fragment manager already holds the re-created fragment, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_containers, ForgetPasswdFragment())
                    .commit()
        }
    }

}
