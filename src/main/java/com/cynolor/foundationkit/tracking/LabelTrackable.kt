/*
 * Supplies a label's tracking ID, which is the name given at construction.
 */
package com.cynolor.foundationkit.tracking

/**
 * Trackable Label
 *
 */
class LabelTrackable(private val trackableName: String) : TrackingIdProvider {
    override fun getTrackingId(): String = trackableName
}
