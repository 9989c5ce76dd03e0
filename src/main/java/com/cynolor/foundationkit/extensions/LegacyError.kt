package com.cynolor.foundationkit.extensions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a legacy error object within the API response.
 */
@Serializable
@SerialName("com.cynolor.foundationkit.extensions.getLegacyApiException.Error")
data class LegacyError(
    val message: String,
    val code: Int
)
