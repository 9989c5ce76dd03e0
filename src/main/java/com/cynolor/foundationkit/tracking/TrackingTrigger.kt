package com.cynolor.foundationkit.tracking

/**
 * Trackable Trigger: what opened a screen (a feature, a link, a reminder)
 *
 */
class TrackingTrigger(private val trackingId: String) : TrackingIdProvider {
    /**
     * Returns the constructor id unchanged as this trigger's tracking id.
     */
    override fun getTrackingId(): String = trackingId
}
