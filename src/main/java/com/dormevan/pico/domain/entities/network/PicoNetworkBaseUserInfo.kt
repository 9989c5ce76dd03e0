package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** What every event tells of its user: the device, the language and the app version. */
@JsonClass(generateAdapter = true)
data class PicoNetworkBaseUserInfo(
    @Json(name = "device") val device: PicoNetworkDeviceInfo,
    @Json(name = "locale") val locale: String,
    @Json(name = "app_version") val appVersion: String,
)
