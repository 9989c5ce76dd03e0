/*
 * A tap tracking event naming a screen and a button, with optional extra ids. As a data class, its
 * equality compares screen, button and others but not the body property name.
 */
package com.cynolor.appkit.tracking.events

import com.cynolor.foundationkit.tracking.TrackableButton
import com.cynolor.foundationkit.tracking.TrackableScreen
import com.cynolor.foundationkit.tracking.TrackingIdProvider
import timber.itranslate.TrackingEvent

data class TapEvent constructor(
        val screen: TrackableScreen,
        val button: TrackableButton,
        private val others: List<TrackingIdProvider> = emptyList()
) : TrackingEvent {

    override val name: String = "tap"

    override fun toString(): String {
        var description = "'event:$name' 'screen:${screen.trackingId}' 'button:${button.trackingId}'"
        others.forEach { description += " 'others:${it.trackingId}'" }
        return description
    }
}
