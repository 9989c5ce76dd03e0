/*
 * Reports consent-dialog events to BigFoot, one when the dialog is shown and one when consent
 * changes, each tagged with the same fixed source string. The boolean choice is mapped to a GDPR
 * status before logging.
 */
package com.brivirel.consent.analytics

import com.brivirel.bigfoot.BigFoot
import com.brivirel.bigfoot.model.events.withSource
import com.brivirel.bigfoot.model.events.gdpr.GdprConsentChangedEvent
import com.brivirel.bigfoot.model.events.gdpr.GdprConsentShownEvent
import com.brivirel.bigfoot.model.events.gdpr.GdprConsentStatus

class PlatformsAnalytics {

    private val source: String = "com.brivirel.platforms.consent:2.68.2"

    /**
     * true maps to GRANTED and false to DENIED.
     */
    private fun Boolean.toGdprStatus(): GdprConsentStatus {
        return if (this) GdprConsentStatus.GRANTED else GdprConsentStatus.DENIED
    }

    fun consentShown() {
        BigFoot.logEvent(GdprConsentShownEvent().withSource(source))
    }

    fun consentStatusChanged(isGranted: Boolean) {
        BigFoot.logEvent(
            GdprConsentChangedEvent(isGranted.toGdprStatus()).withSource(source)
        )
    }
}
