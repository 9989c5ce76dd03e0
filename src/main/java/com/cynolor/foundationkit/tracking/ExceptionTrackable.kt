/*
 * Supplies an exception's tracking ID, which is the name it was built with.
 */
package com.cynolor.foundationkit.tracking

/**
 * Trackable Exception
 */
class ExceptionTrackable(private val trackableName: String) : TrackingIdProvider {
    override fun getTrackingId(): String = trackableName
}
