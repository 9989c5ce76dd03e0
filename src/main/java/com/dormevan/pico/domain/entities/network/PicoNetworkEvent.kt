package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An event as serialized for the network layer.
 *
 * @property id Event id
 */
@JsonClass(generateAdapter = true)
data class PicoNetworkEvent(
    @Json(name = "id")
    val id: String,
    @Json(name = "timestamp")
    val timestamp: Double,
    @Json(name = "request_timestamp")
    var requestTimestamp: Double,
    @Json(name = "app")
    val app: String,
    @Json(name = "user")
    val user: PicoNetworkUser,
    @Json(name = "type")
    var type: String,
    @Json(name = "data")
    var data: Any?,
)
