/*
 * Builds the networking stack for reporting. provideGson gives a Gson that uses the custom
 * Parameters serializer and keeps null fields. provideOkHttpClient runs a caller lambda on a fresh
 * builder. provideRetrofit ties a base URL, that Gson and the client together. Callers can attach
 * the logging interceptor from provideLoggingInterceptor inside the builder lambda through
 * addInterceptors.
 */
@file:JvmName("BigFootRemoteServiceKt")

package com.brivirel.bigfoot.remote

import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.bigfoot.util.Parameters
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private fun logHttp(message: String) {
    BigFootLog.http(message)
}

fun provideGson(): Gson = GsonBuilder()
    .registerTypeAdapter(Parameters::class.java, Parameters.Serializer())
    .serializeNulls()
    .create()

fun provideLoggingInterceptor(): HttpLoggingInterceptor =
    HttpLoggingInterceptor { logHttp(it) }.apply {
        // BODY level logs headers and full bodies, so the whole payload reaches BigFootLog.http.
        level = HttpLoggingInterceptor.Level.BODY
    }

fun provideOkHttpClient(builderConfig: OkHttpClient.Builder.() -> Unit): OkHttpClient =
    OkHttpClient.Builder()
        .apply(builderConfig)
        .build()

fun provideRetrofit(url: String, gson: Gson, client: OkHttpClient): Retrofit = Retrofit.Builder()
    .baseUrl(url)
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .client(client)
    .build()

fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder {
    // Each interceptor is added as a network interceptor, in argument order.
    interceptors.forEach { addNetworkInterceptor(it) }
    // Returning the builder lets calls chain inside the builder lambda.
    return this
}
