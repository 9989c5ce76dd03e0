/*
 * Sends an event to the app-wide event tracker held by AppEnvironment.
 */
package com.privelio.itranslate.app.extensions

import com.cynolor.appkit.tracking.Event
import com.privelio.itranslate.app.AppEnvironment

fun Event.trackEvent() {
    AppEnvironment.instance.eventTracker.track(this)
}
