/*
 * Wraps a plain string as a tracking id, with equality and hash based only on that string.
 */
package com.cynolor.translationkit.tracking

import com.cynolor.foundationkit.tracking.TrackingIdProvider

class TrackableName(
        private val trackableName: String
) : TrackingIdProvider {

    /**
     * Returns the wrapped string exactly as stored, with no case or format changes.
     */
    override fun getTrackingId(): String {
        return trackableName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackableName) return false
        return trackableName == other.trackableName
    }

    override fun hashCode(): Int {
        return trackableName.hashCode()
    }

}
