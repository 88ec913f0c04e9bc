/*
 * Wraps a lambda so it can be used wherever an AppBarLayout offset listener is expected,
 * forwarding both arguments on each offset change.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.support.design.widget.AppBarLayout

/**
 * Adapts a Kotlin function to [AppBarLayout.OnOffsetChangedListener].
 */
internal class FunctionOffsetChangedListener(private val function: (appBarLayout: AppBarLayout?, verticalOffset: Int) -> Unit) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        function(appBarLayout, verticalOffset)
    }
}
