/*
 * Turns a Retrofit HttpException into an ApiException by parsing the HTTP error body as JSON
 * shaped like ApiErrorResponse. Subclasses use the protected toApiException helper, and any read
 * or parse failure yields null.
 */
package com.cynolor.foundationkit.http

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import retrofit2.HttpException

abstract class BackendService {

    private suspend fun readErrorBody(exception: HttpException): String? {
        // The OkHttp body's string() consumes the body, so it can be read only once.
        return exception.response()?.errorBody()?.string()
    }

    @Serializable
    data class ApiErrorResponse(val error: Error) {
        @Serializable
        data class Error(val message: String, val code: Int)
    }

    protected suspend fun toApiException(exception: HttpException): ApiException? {
        // For example, an HTTP 400 with body {"error":{"message":"bad","code":42}} yields
        // ApiException(42, 400, "bad"). A missing body, non-JSON text or absent fields gives null.
        return try {
            val body = readErrorBody(exception)
            if (body != null) {
                val response =
                    Json.decodeFromString(ApiErrorResponse.serializer(), body)
                ApiException(response.error.code, exception.code(), response.error.message)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
