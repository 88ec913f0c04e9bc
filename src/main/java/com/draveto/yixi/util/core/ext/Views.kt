/*
 * Animation durations and the slide-in of a bottom view such as the floating action button.
 */
package com.draveto.yixi.util.core.ext

import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup

object Duration {
    const val DURATION_SHORT = 200L
    const val DURATION_MEDIUM = 400L
    const val DURATION_LONG = 600L
}

/**
 * Shows the view and slides it up from just below its resting place.
 */
fun View.slideIn() {
    visibility = View.VISIBLE
    translationY = (height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).toFloat()
    ViewCompat.animate(this).setListener(null).translationY(0f).setDuration(Duration.DURATION_MEDIUM).start()
}
