package com.cynolor.foundationkit.extensions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an error response from the API.
 */
@Serializable
@SerialName("com.cynolor.foundationkit.extensions.getApiException.ApiErrorResponse")
data class ApiErrorResponse(
    val message: String,
    val code: Int
)
