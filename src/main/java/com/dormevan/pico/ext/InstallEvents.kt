/*
 * Builds an "Install" event whose payload is the given install data converted by its toMap.
 */
package com.dormevan.pico.ext

import com.dormevan.install.InstallEventData
import com.dormevan.pico.domain.entities.PicoEvent

internal fun PicoEvent.Companion.installEvent(installEventData: InstallEventData): PicoEvent {
    return PicoEvent.create(
        "Install",
        installEventData.toMap(),
    )
}
