/*
 * Generic JSON envelope that pairs a type tag with a payload of any type, mapped by Moshi.
 */
package com.dormevan.injet.webbridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InjetNativeFunctionOutput<T>(
    @Json(name = "type") val type: String,
    @Json(name = "data") val data: T
) {
    companion object
}
