/*
 * Returns one name as both tracking ID and trackable name, and is the type
 * EventTrackableJsonAdapter reads JSON into.
 */
package com.cynolor.foundationkit.tracking

class SimpleTrackable(private val trackableName: String) : TrackingIdProvider, Trackable {
    override fun getTrackingId(): String = trackableName

    override fun getTrackableName(): String = trackableName
}
