/*
 * Holds one shared OkHttpClient that every request made through OkHttpManager goes through, with a
 * disk cache, extra connection specs, a header-adding network interceptor and a debug-only body
 * logger. The three send overloads all end in send(Request), which runs the call synchronously on
 * the calling thread and logs the status code and URL. The overloads differ only in how the
 * Response is handed back: as a body string or as the open Response.
 */
package com.brivirel.android.transaction.manager.net

import com.brivirel.android.AppContext
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.network.BrivirelHeaderInterceptor
import com.brivirel.android.network.OkHttpUtil
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

private const val MB = 1024L * 1024L

object OkHttpManager {

    /**
     * Built once, on first access to OkHttpManager. AppContext must already be initialized by
     * then. Responses are cached in cacheDir/bcache, up to 4 MB. In a debug build the logging
     * interceptor records full request and response bodies.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(AppContext.get().cacheDir, "bcache"), 4 * MB))
        .connectionSpecs(OkHttpUtil.addSupportForNewPlatformsHosting())
        .addNetworkInterceptor(NoCacheInterceptor())
        .addNetworkInterceptor(BrivirelHeaderInterceptor(AppContext.get().applicationContext))
        .addInterceptor(HttpLoggingInterceptor().apply {
            level = if (PlatformsSdk.infrastructureConfigProvider.isDebug) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        })
        .build()

    /**
     * Reads the body as a string only for 2xx codes and returns null for any other code, while use
     * closes the response in both cases.
     */
    fun send(url: HttpUrl): String? =
        send(Request.Builder().url(url).build()).use { response ->
            if (response.isSuccessful) {
                response.body?.string()
            } else {
                null
            }
        }

    /**
     * Returns the open Response, so the caller must close it.
     */
    fun send(url: String): Response = send(Request.Builder().url(url).build())

    /**
     * Blocking call made through the Firebase Performance wrapper; any I/O exception from execute
     * reaches the caller.
     */
    fun send(request: Request): Response {
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        Timber.d("[${response.code}] ${request.url}")
        return response
    }

    private class NoCacheInterceptor : Interceptor {

        /**
         * As a network interceptor this runs before the response reaches the cache, so entries are
         * stored with Cache-Control no-cache and must be revalidated with the server before reuse;
         * addHeader keeps any Cache-Control the server already sent.
         */
        override fun intercept(chain: Interceptor.Chain) =
            chain.proceed(chain.request()).newBuilder()
                .addHeader("Cache-Control", CacheControl.Builder().noCache().build().toString())
                .build()
    }
}
