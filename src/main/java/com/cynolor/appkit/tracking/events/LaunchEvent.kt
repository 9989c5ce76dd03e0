/*
 * A launch tracking event whose toString lists its name and each extra id, e.g. ids a and b give
 * "'event:launch' 'others:a' 'others:b'".
 */
package com.cynolor.appkit.tracking.events

import com.cynolor.foundationkit.tracking.TrackingIdProvider
import timber.itranslate.TrackingEvent

data class LaunchEvent constructor(
        private val others: List<TrackingIdProvider> = emptyList()
) : TrackingEvent {

    override val name: String = "launch"

    override fun toString(): String {
        var description = "'event:$name'"
        others.forEach { description += " 'others:${it.trackingId}'" }
        return description
    }
}
