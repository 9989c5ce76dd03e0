/*
 * Sends each tracked Event to every registered EventRecorder and ignores their Boolean results.
 * Events tracked before any recorders are added reach nobody.
 */
package com.cynolor.appkit.tracking

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventTracker @Inject constructor() {
    private var recorders: Set<EventRecorder> = setOf()

    fun track(event: Event) {
        for (recorder in recorders) {
            recorder.record(event)
        }
    }

    fun addRecorders(recorders: List<EventRecorder>) {
        // Set union replaces the set with a new one, so a recorder equal to one already held is
        // kept only once.
        this.recorders += recorders
    }
}
