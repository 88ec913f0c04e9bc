/*
 * Builds the Retrofit ApiService: String answers, RxJava observables that call the site on a
 * background thread and deliver on the main thread, and the site's session cookie kept by
 * CookieManager (saved from answers, sent with every request). When the system
 * property yixi.server is set (e.g. http://127.0.0.1:8099), every request goes to that base
 * address instead, with its path and query kept.
 */
package com.draveto.yixi.data.rest

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.lang.reflect.Type

object YixiClient {

    const val PREF_COOKIES = "com.draveto.yixi.data.rest.PREF_COOKIES"

    fun create(): ApiService = Retrofit.Builder()
            .baseUrl(ApiService.BASE_URL)
            .client(OkHttpClient.Builder().addInterceptor(Interceptor { intercept(it) }).build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(MainThreadCallAdapterFactory)
            .build()
            .create(ApiService::class.java)

    private object MainThreadCallAdapterFactory : CallAdapter.Factory() {
        private val rx = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io())

        @Suppress("UNCHECKED_CAST")
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Observable<*>>? ?: return null
            return object : CallAdapter<Any, Observable<*>> {
                override fun responseType(): Type = adapter.responseType()
                override fun adapt(call: Call<Any>): Observable<*> = adapter.adapt(call).observeOn(AndroidSchedulers.mainThread())
            }
        }
    }

    private fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        System.getProperty("yixi.server")?.let { HttpUrl.parse(it) }?.let { server ->
            request.url(chain.request().url().newBuilder()
                    .scheme(server.scheme()).host(server.host()).port(server.port()).build())
        }
        CookieManager.getCookies().forEach { request.addHeader("Cookie", it) }
        val response = chain.proceed(request.build())
        val cookies = response.headers("Set-Cookie")
        if (cookies.isNotEmpty()) {
            CookieManager.saveCookies(cookies.mapTo(HashSet()) { it.substringBefore(';') })
        }
        return response
    }
}
