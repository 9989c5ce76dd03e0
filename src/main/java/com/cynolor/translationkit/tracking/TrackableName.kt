package com.cynolor.translationkit.tracking

import com.cynolor.foundationkit.tracking.TrackingIdProvider

/**
 * Wraps a plain string as a TrackingIdProvider and returns it unchanged as the id.
 */
class TrackableName(
        private val trackableName: String
) : TrackingIdProvider {

    override fun getTrackingId(): String {
        return trackableName
    }

}
