/*
 * Turns a Retrofit HTTP error body into an ApiException when it parses as JSON with an error
 * object holding message and code, and returns null for a missing or unparsable body.
 */
package com.cynolor.foundationkit.extensions

import com.cynolor.foundationkit.http.ApiException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Attempts to convert this [HttpException] into a legacy API exception.
 */
fun HttpException.toLegacyApiException(): ApiException? {
    val errorText = response()?.errorBody()?.string() ?: return null
    return try {
        val errorResponse = Json { ignoreUnknownKeys = true }
            .decodeFromString(LegacyApiErrorResponse.serializer(), errorText)
        // Passes the body's error code, then the HTTP status code, then the body's message.
        ApiException(
            errorResponse.error.code,
            code(),
            errorResponse.error.message
        )
    } catch (e: Exception) {
        null
    }
}
