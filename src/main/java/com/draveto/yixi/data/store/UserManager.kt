/*
 * The logged-in user, kept in Prefs so it survives a restart. Clearing it also forgets the
 * site's session cookie.
 */
package com.draveto.yixi.data.store

import com.draveto.yixi.data.rest.CookieManager
import com.draveto.yixi.domain.User
import com.draveto.yixi.util.core.ext.Prefs
import com.google.gson.Gson

object UserManager {

    private const val PREF_USER = "com.draveto.yixi.data.store.PREF_USER"

    fun isLogin(): Boolean = Prefs.prefs.contains(PREF_USER)

    fun getUser(): User = Gson().fromJson(Prefs.prefs.getString(PREF_USER, null), User::class.java)

    fun save(user: User?) {
        Prefs.edit().putString(PREF_USER, Gson().toJson(user)).apply()
    }

    fun clear() {
        Prefs.edit().remove(PREF_USER).apply()
        CookieManager.clearCookies()
    }
}
