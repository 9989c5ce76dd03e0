/*
 * Declares the Retrofit endpoint that returns the region, along with helpers that assemble its
 * Gson, OkHttp and Retrofit stack. A caller configures a client through provideOkHttpClient,
 * passes it with a base URL and Gson to provideRetrofit, and creates the service from the result.
 */
package com.brivirel.device.info.location

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import timber.log.Timber

interface RegionRemoteService {

    @GET("region")
    suspend fun provide(): RegionResponse
}

/**
 * Adds each interceptor as a network interceptor, in argument order, and returns the same builder
 * so calls can chain.
 */
fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder {
    for (interceptorItem in interceptors) {
        addNetworkInterceptor(interceptorItem)
    }

    return this
}

private fun logHttpMessage(message: String) {
    Timber.tag("PlatformsRegion").d(message)
}

fun provideGson(): Gson = GsonBuilder().create()

/**
 * At BODY level, full request and response headers and bodies go to Timber under one tag.
 */
fun provideLoggingInterceptor(): HttpLoggingInterceptor {
    val interceptor = HttpLoggingInterceptor { message -> logHttpMessage(message) }
    interceptor.level = HttpLoggingInterceptor.Level.BODY
    return interceptor
}

/**
 * Applies the caller's lambda to a fresh builder before building, so every setting made in it
 * reaches the client.
 */
fun provideOkHttpClient(builderConfig: OkHttpClient.Builder.() -> Unit): OkHttpClient {
    val builder = OkHttpClient.Builder()
    builder.builderConfig()
    return builder.build()
}

fun provideRetrofit(url: String, gson: Gson, client: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(client)
        .build()
