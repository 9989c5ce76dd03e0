package com.dormevan.pico.domain.entities

import com.dormevan.core.serialization.AdditionalInfo
import java.util.UUID

/**
 * One event to record: its [type] (for example "UserAction") and its [data]. [id] and
 * [timestamp] (ms since the epoch) are set when it is made.
 */
data class PicoEvent(
    val type: String,
    val data: AdditionalInfo,
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
) {
    companion object {
        fun create(type: String, data: AdditionalInfo): PicoEvent = PicoEvent(type, data)

        fun create(type: String, data: Map<String, Any?>): PicoEvent = PicoEvent(type, AdditionalInfo(data))
    }
}
