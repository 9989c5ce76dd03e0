/*
 * Converts an ApiClient media type to OkHttp's MediaType, or null if its string doesn't parse.
 */
package com.cynolor.foundationkit.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

fun ApiClient.MediaType.toMediaType(): MediaType? {
    return when (this) {
        // Only JSON gets an explicit UTF-8 charset parameter.
        ApiClient.MediaType.JSON -> "${type}; charset=utf-8".toMediaTypeOrNull()
        else -> type.toMediaTypeOrNull()
    }
}
