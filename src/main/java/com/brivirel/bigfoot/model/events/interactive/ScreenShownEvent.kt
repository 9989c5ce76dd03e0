/*
 * Builds a SCREEN event named "shown" and, during construction, stores screenId under the event's
 * "screen_id" field.
 */
package com.brivirel.bigfoot.model.events.interactive

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType

class ScreenShownEvent(val screenId: String) : BigFootEvent("shown") {

    override val type: BigFootEventType = BigFootEventType.SCREEN

    init {
        putNullableString("screen_id", screenId)
    }

    companion object
}
