/*
 * Counts each event, then logs it at debug level as its typeName in brackets, followed by key =
 * value pairs joined by " || ". record always returns true.
 */
package com.privelio.itranslate.app.userevents

import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder
import timber.log.Timber

/**
 * Records all incoming events by printing them using timber.
 */
class TimberEventRecorder : EventRecorder {

    var eventCount = 0

    override fun record(event: Event): Boolean {

        eventCount++

        val message = event.toMap().map { "${it.key} = ${it.value}" }.joinToString(separator = " || ")
        Timber.d("[${event.typeName}] $message")

        return true
    }
}
