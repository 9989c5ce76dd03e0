/*
 * The device part of an event's user info, written to JSON under snake_case names.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The device an event came from. */
@JsonClass(generateAdapter = true)
data class PicoNetworkDeviceInfo(
    @Json(name = "android_version") val androidVersion: String,
    @Json(name = "os_version_release") val osVersionRelease: String,
    @Json(name = "os_build_id") val osBuildId: String,
    @Json(name = "screen_size") val screenSize: Double,
    @Json(name = "manufacturer") val manufacturer: String,
    @Json(name = "model") val model: String,
) {
    /**
     * Declared outside the constructor, so every instance starts as "android" and can only change
     * by assignment after creation.
     */
    @Json(name = "platform")
    var platform: String = "android"
}
