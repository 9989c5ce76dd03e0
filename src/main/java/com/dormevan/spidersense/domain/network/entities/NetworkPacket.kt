/*
 * Groups one user's debug events with the time the packet was sent; the events list is serialized
 * under the JSON key payloads, not events.
 */
package com.dormevan.spidersense.domain.network.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NetworkPacket(
    @Json(name = "user_id")
    val userId: String,
    @Json(name = "sent_at")
    val sentAt: Double,
    @Json(name = "payloads")
    val events: List<DebugEventForBackend>,
)
