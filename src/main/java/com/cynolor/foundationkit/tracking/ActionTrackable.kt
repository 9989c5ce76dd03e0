/*
 * Supplies an action's tracking ID, which is the name given at construction.
 */
package com.cynolor.foundationkit.tracking

class ActionTrackable(private val trackableName: String) : TrackingIdProvider {
    override fun getTrackingId(): String = trackableName
}
