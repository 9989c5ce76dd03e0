/*
 * Builds an "ExperimentSegmentReceived" event whose payload is always a fresh, empty
 * AdditionalInfo.
 */
package com.dormevan.pico.ext

import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.pico.domain.entities.PicoEvent

internal fun PicoEvent.Companion.experimentSegmentReceivedEvent(): PicoEvent {
    return PicoEvent.create(
        "ExperimentSegmentReceived",
        AdditionalInfo(),
    )
}
