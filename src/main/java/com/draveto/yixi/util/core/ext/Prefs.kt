/*
 * The app's one SharedPreferences file, opened by App at start.
 */
package com.draveto.yixi.util.core.ext

import android.content.Context
import android.content.SharedPreferences

object Prefs {

    lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("yixi", Context.MODE_PRIVATE)
    }

    fun edit(): SharedPreferences.Editor = prefs.edit()
}
