/*
 * Lets any Event track itself through the global Environment's eventTracker2.
 */
package com.cynolor.appkit.tracking

import com.cynolor.appkit.Environment

fun Event.trackEvent() {
    Environment.getInstance().eventTracker2.track(this)
}
