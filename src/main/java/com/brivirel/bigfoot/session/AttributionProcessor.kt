/*
 * Side-effect processor that stores each event's raw data under the "attribution" key of session
 * storage, whatever the event's type.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.rawData

internal class AttributionProcessor(private val sessionStorage: SessionStorage) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        sessionStorage.setProperty(mapOf("attribution" to event.rawData()))
    }

    companion object
}
