/*
 * Holds timezone data for Moshi JSON mapping: an integer under "seconds", a string under "name"
 * and a boolean under "daylight_saving".
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PicoNetworkTimezoneInfo(
    @Json(name = "seconds")
    val seconds: Int,
    @Json(name = "name")
    val name: String,
    @Json(name = "daylight_saving")
    val daylightSaving: Boolean,
)
