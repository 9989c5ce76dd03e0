package com.dormevan.oracle.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The body of a backend error: {"error": {"message": ..., "code": ...}}. */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "error")
    val error: Error? = null,
) {
    @JsonClass(generateAdapter = true)
    data class Error(
        @Json(name = "message") val message: String? = null,
        @Json(name = "code") val code: Int? = null,
    )
}
