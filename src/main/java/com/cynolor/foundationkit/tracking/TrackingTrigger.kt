package com.cynolor.foundationkit.tracking

/** What opened a screen (a paywall's trigger), by its tracking id. */
class TrackingTrigger(private val trackingId: String) : TrackingIdProvider {
    override fun getTrackingId(): String = trackingId
}
