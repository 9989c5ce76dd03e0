/*
 * Counts app launches in user settings from app-start tracking events, ignoring every other event.
 */
package com.privelio.itranslate.app.userevents

import com.cynolor.appkit.UserSettings
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder

class AdEventRecorder(private val userSettings: UserSettings) : EventRecorder{

    override fun record(event: Event): Boolean = when (event) {
        is Event.AppStart -> {
            userSettings.incrementAppOpenedCount()

            // True signals the event was handled; any other event returns false.
            true
        }
        else -> false
    }

}
