package com.cynolor.foundationkit.extensions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a legacy error response from the API.
 */
@Serializable
@SerialName("com.cynolor.foundationkit.extensions.getLegacyApiException.ApiErrorResponse")
data class LegacyApiErrorResponse(
    val error: LegacyError
)
