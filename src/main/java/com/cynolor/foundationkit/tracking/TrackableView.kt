package com.cynolor.foundationkit.tracking

/**
 * Trackable View: the kind of view a screen shows (for example a purchase view)
 *
 */
class TrackableView(private val trackingId: String) : TrackingIdProvider {
    /**
     * Returns the constructor id unchanged as this view's tracking id.
     */
    override fun getTrackingId(): String = trackingId
}
