/*
 * The application: sets up preferences, Fresco, Iconify's material icons and the site client
 * that every presenter reaches through App.apiService.
 */
package com.draveto.yixi

import android.app.Application
import com.draveto.yixi.data.rest.ApiService
import com.draveto.yixi.data.rest.YixiClient
import com.draveto.yixi.util.core.ext.Prefs
import com.facebook.drawee.backends.pipeline.Fresco
import com.joanzapata.iconify.Iconify
import com.joanzapata.iconify.fonts.MaterialModule

open class App : Application() {

    companion object {
        lateinit var instance: App
        lateinit var apiService: ApiService
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Prefs.init(this)
        Fresco.initialize(this)
        Iconify.with(MaterialModule())
        apiService = YixiClient.create()
    }
}
