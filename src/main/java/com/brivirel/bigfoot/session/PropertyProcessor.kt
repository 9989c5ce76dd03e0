/*
 * Copies an event's data map into the session properties; the handler routes CHANGE_PROPERTY
 * events here.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.util.toMap

internal class PropertyProcessor(private val sessionStorage: SessionStorage) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        sessionStorage.setProperty(event.data.toMap())
    }
}
