/*
 * Builds a GDPR_CONSENT event named "shown" that adds no fields of its own.
 */
package com.brivirel.bigfoot.model.events.gdpr

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType

class GdprConsentShownEvent : BigFootEvent("shown") {

    override val type: BigFootEventType = BigFootEventType.GDPR_CONSENT

    companion object
}
