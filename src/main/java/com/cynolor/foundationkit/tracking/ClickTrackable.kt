package com.cynolor.foundationkit.tracking

/**
 * Trackable Button or Link
 *
 */
class ClickTrackable(private val trackableName: String) : TrackingIdProvider {
    /**
     * The tracking id is the name passed in, returned unchanged.
     */
    override fun getTrackingId(): String = trackableName
}
