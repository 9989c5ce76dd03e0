package com.cynolor.foundationkit.tracking

/**
 * Trackable Button: the control a tap event names
 *
 */
class TrackableButton(private val trackingId: String) : TrackingIdProvider {
    /**
     * Returns the constructor id unchanged as this button's tracking id.
     */
    override fun getTrackingId(): String = trackingId
}
