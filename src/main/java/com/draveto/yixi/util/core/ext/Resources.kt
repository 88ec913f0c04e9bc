/*
 * Resource, screen, keyboard and version helpers that activities and fragments call as if they
 * were their own members.
 */
package com.draveto.yixi.util.core.ext

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.IntegerRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.transition.Slide
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.draveto.yixi.App

fun Activity.textRes(@StringRes id: Int): String = getString(id)

fun Fragment.textRes(@StringRes id: Int): String = getString(id)

fun Activity.resToString(@StringRes id: Int): String = getString(id)

fun Activity.colorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Fragment.colorRes(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun colorRes(ctx: Context, @ColorRes id: Int): Int = ContextCompat.getColor(ctx, id)

/**
 * For places without a Context at hand; reads through the application.
 */
fun resToColor(@ColorRes id: Int): Int = ContextCompat.getColor(App.instance, id)

fun Activity.dimenRes(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Fragment.dimenRes(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

fun Fragment.intRes(@IntegerRes id: Int): Int = resources.getInteger(id)

fun isOnVersionOrNewer(version: Int): Boolean = Build.VERSION.SDK_INT >= version

fun Activity.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

fun Fragment.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

val Activity.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Fragment.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

fun Activity.materialActionBarHeight(): Int = actionBarHeight(this)

fun Fragment.materialActionBarHeight(): Int = actionBarHeight(activity)

private fun actionBarHeight(context: Context): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)
    return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
}

fun Fragment.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/**
 * The height the window gives the content, keyboard or not.
 */
fun Fragment.contentHeight(): Int = activity.window.decorView.height

/**
 * The part of the window left visible around [view], e.g. above the soft keyboard.
 */
fun Fragment.displayFrame(view: View?): Rect {
    val rect = Rect()
    (view ?: activity.window.decorView).getWindowVisibleDisplayFrame(rect)
    return rect
}

/**
 * The screen diagonal, the radius that covers the whole screen from any point.
 */
fun Fragment.maxScreen(): Float {
    val metrics = resources.displayMetrics
    return Math.hypot(metrics.widthPixels.toDouble(), metrics.heightPixels.toDouble()).toFloat()
}

fun Fragment.screenWidth(): Int = resources.displayMetrics.widthPixels

/**
 * The navigation bar's background view, or null where the window has none.
 */
fun Fragment.navigationView(): View? = activity?.findViewById(android.R.id.navigationBarBackground)

fun Fragment.hideKeyboard() {
    val view = activity?.currentFocus ?: view ?: return
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.transitionSlide() {
    if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
        window.enterTransition = Slide()
    }
}
