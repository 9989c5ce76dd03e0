/*
 * Supplies a screen's tracking ID, which is the name given at construction.
 */
package com.cynolor.foundationkit.tracking

/**
 * Trackable Screen
 *
 */
class ScreenTrackable(private val trackableName: String) : TrackingIdProvider {
    override fun getTrackingId(): String = trackableName
}
