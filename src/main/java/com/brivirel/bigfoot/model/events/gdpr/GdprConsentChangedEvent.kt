/*
 * Builds a GDPR_CONSENT event named "changed" and, during construction, stores the status, passed
 * through lowerCased(), under the "consent" field.
 */
package com.brivirel.bigfoot.model.events.gdpr

import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.BigFootEventType
import com.brivirel.bigfoot.util.lowerCased

class GdprConsentChangedEvent(
    val status: GdprConsentStatus
) : BigFootEvent("changed") {

    override val type: BigFootEventType = BigFootEventType.GDPR_CONSENT

    init {
        putNullableString("consent", status.lowerCased())
    }

    companion object
}
