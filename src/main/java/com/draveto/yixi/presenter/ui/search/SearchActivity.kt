/*
 * Hosts the search screen: it places a SearchFragment in a container layout and uses a slide
 * transition as its window animation.
 */
package com.draveto.yixi.presenter.ui.search

import android.os.Bundle
import com.draveto.yixi.R
import com.draveto.yixi.presenter.ui.base.BaseActivity
import com.draveto.yixi.util.core.ext.transitionSlide

/**
 * 描述：搜索界面
 */
class SearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_containers)
        // Only on first creation, because after recreation the fragment manager restores the
        // fragment already there.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_containers, SearchFragment())
                    .commit()
        }
    }

    override fun setupWindowAnimations() {
        transitionSlide()
    }
}
