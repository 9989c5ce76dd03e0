package com.cynolor.analyticskit.analytics

/**
 * Tracker whose methods do nothing.
 */
class AnalyticsTracker2 {

    companion object

    fun trackEvent(event: AnalyticsEvent) {
        // Dummy
    }

    /**
     * Vararg entries may be null; like trackEvent, this call records nothing.
     */
    fun trackEventWithProperties(event: AnalyticsEvent, vararg eventProperties: AnalyticsEventProperty?) {
        // Dummy
    }
}
