/*
 * Builds the app's OkHttp clients: a base client that adds the app user-agent interceptor, forces
 * HTTP/1.1 and uses a disk cache, and a derived client that also logs traffic through Timber.
 */
package com.cynolor.appkit.di

import android.content.Context
import com.dormevan.networking.AppUserAgentInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import timber.itranslate.TimberLogger

object NetworkModule {
    /**
     * Routes each OkHttp log line to TimberLogger under the "-- OkHttp" tag.
     */
    private class OkHttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            TimberLogger.tag("-- OkHttp").log(message)
        }
    }

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(OkHttpLogger()).apply {
            // BODY logs headers and full request and response bodies; the Authorization header
            // value is replaced in the output.
            level = HttpLoggingInterceptor.Level.BODY
            redactHeader("Authorization")
        }
    }

    fun createOkHttpClient(context: Context, appUserAgentInterceptor: AppUserAgentInterceptor): OkHttpClient {
        // 1048576 bytes is a 1 MiB response cache kept in the app's cache directory.
        val cache = Cache(context.cacheDir, 1048576L)
        return OkHttpClient.Builder()
                .addInterceptor(appUserAgentInterceptor)
                .protocols(arrayListOf(Protocol.HTTP_1_1))
                .cache(cache)
                .build()
    }

    /**
     * newBuilder keeps the base client's settings, cache and connection pool, and appends the
     * logging interceptor after the existing interceptors.
     */
    fun addLoggingInterceptor(baseOkHttpClient: OkHttpClient): OkHttpClient {
        return baseOkHttpClient
                .newBuilder()
                .addInterceptor(createLoggingInterceptor())
                .build()
    }
}
