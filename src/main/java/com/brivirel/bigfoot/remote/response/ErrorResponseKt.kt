/*
 * Parses a failed Retrofit response's error body into ErrorResponse with Gson, returning null for
 * a successful response or on any parse exception.
 */
@file:JvmName("ErrorResponseKt")

package com.brivirel.bigfoot.remote.response

import com.google.gson.Gson
import retrofit2.Response

internal fun <T> Response<T>.error(): ErrorResponse? {
    if (this.isSuccessful) {
        return null
    }
    return try {
        Gson().fromJson(errorBody()?.string(), ErrorResponse::class.java)
    } catch (e: Exception) {
        null
    }
}
