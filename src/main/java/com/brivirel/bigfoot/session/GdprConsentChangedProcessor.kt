/*
 * Stores the lower-cased consent status of a GDPR consent event as the session property
 * "gdpr_consent"; events of other classes leave storage untouched.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.model.events.gdpr.GdprConsentChangedEvent
import com.brivirel.bigfoot.util.lowerCased

internal class GdprConsentChangedProcessor(
    private val sessionStorage: SessionStorage,
) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        if (event !is GdprConsentChangedEvent) return
        sessionStorage.setProperty(mapOf(GDPR_CONSENT to event.status.lowerCased()))
    }

    companion object {

        private const val GDPR_CONSENT = "gdpr_consent"
    }
}
