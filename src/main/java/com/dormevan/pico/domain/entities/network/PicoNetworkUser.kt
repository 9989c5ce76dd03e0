/*
 * Holds a user decoded from JSON: a map of string ids, base user info, and a free-form
 * additional_info map.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PicoNetworkUser(
    @Json(name = "ids")
    val ids: Map<String, String>,
    @Json(name = "info")
    val info: PicoNetworkBaseUserInfo,
    @Json(name = "additional_info")
    val additionalInfo: Map<String, Any>
)
