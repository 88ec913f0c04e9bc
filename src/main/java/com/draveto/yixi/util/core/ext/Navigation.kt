/*
 * Starting screens with extras: each pair's value goes into the intent, except View values,
 * which become shared elements named by their keys.
 */
package com.draveto.yixi.util.core.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ActivityCompat
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.view.View

/**
 * Writes the pairs into this Bundle; null values are left out.
 */
fun Bundle.bundleOf(vararg params: Pair<String, Any?>): Bundle {
    // Pairs are written in order, so a repeated key keeps its last value. Types other than Int,
    // String and Parcelable throw, which is why View pairs must be filtered out before this is
    // called.
    params.forEach { (key, value) ->
        when (value) {
            // Nothing is written, so the key is absent from the extras rather than present with a
            // null value.
            null -> Unit
            is Int -> putInt(key, value)
            is String -> putString(key, value)
            is Parcelable -> putParcelable(key, value)
            else -> throw IllegalArgumentException("Unsupported extra $key: ${value.javaClass}")
        }
    }
    return this
}

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        Internals.internalStartActivity(activity, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) =
        Internals.internalStartActivity(this, T::class.java, params)

object Internals {

    fun internalStartActivity(act: Activity, cls: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        // Views are split off first because bundleOf would throw on them. Each View becomes a
        // shared element whose name is its key.
        val views = params.filter { it.second is View }
        val intent = Intent(act, cls).putExtras(Bundle().bundleOf(*(params.filter { it.second !is View }.toTypedArray())))
        // With no View pairs the options stay null and the start is plain. For example, ("title",
        // 3) and ("cover", imageView) put title=3 in the extras and share imageView as "cover".
        val options = if (views.isEmpty()) null else ActivityOptionsCompat.makeSceneTransitionAnimation(act,
                *views.map { android.support.v4.util.Pair(it.second as View, it.first) }.toTypedArray()).toBundle()
        ActivityCompat.startActivity(act, intent, options)
    }

    // The JvmName stops this vararg overload from clashing on the JVM with the array overload,
    // which has the same signature.
    @JvmName("internalStartActivityWith")
    fun internalStartActivity(act: Activity, cls: Class<out Activity>, vararg params: Pair<String, Any?>) =
            internalStartActivity(act, cls, params)
}
