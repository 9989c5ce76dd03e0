/*
 * JSON message holding a required type tag and an optional string payload that defaults to null.
 */
package com.dormevan.injet.webbridge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebOutput(
    @Json(name = "type") val type: String,
    @Json(name = "data") val data: String? = null
)
