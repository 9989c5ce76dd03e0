/*
 * Holds an error message and numeric code as a kotlinx-serializable value under a fixed serial
 * name.
 */
package com.cynolor.foundationkit.extensions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cynolor.foundationkit.extensions.getLegacyApiException.Error")
data class LegacyApiError(
    val message: String,
    val code: Int
) {
    /**
     * Prints as Error(message=..., code=...) instead of the data class default
     * LegacyApiError(...).
     */
    override fun toString(): String = "Error(message=$message, code=$code)"
}
