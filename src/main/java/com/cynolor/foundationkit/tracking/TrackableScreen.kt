/*
 * Supplies a screen tracking ID, which is the ID string it was built with.
 */
package com.cynolor.foundationkit.tracking

/**
 * Trackable Screen
 *
 */
class TrackableScreen(private val trackingId: String) : TrackingIdProvider {
    override fun getTrackingId(): String = trackingId
}
