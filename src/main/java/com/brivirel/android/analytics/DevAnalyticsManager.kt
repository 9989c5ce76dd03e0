/*
 * Gates Firebase Performance traces on a local flag plus the SDK's own collection setting;
 * logEvent starts and stops a trace at once with the event's attributes, while startTrace hands
 * back a running DevTrace, or null.
 */
package com.brivirel.android.analytics

import com.google.firebase.perf.FirebasePerformance

object DevAnalyticsManager {

    private var enabled: Boolean = false

    fun logEvent(event: DevEvent) {
        if (canLog()) {
            val trace = FirebasePerformance.getInstance().newTrace(event.name)
            trace.start()
            event.attributes?.forEach {
                trace.putAttribute(it.key, it.value)
            }
            trace.stop()
        }
    }

    fun startTrace(name: String): DevTrace? {
        return if (canLog()) {
            val trace = FirebasePerformance.getInstance().newTrace(name)
            trace.start()
            DevTrace(trace)
        } else {
            null
        }
    }

    /**
     * enabled starts false, so nothing logs until setEnabled(true) is called.
     */
    fun canLog(): Boolean = enabled && FirebasePerformance.getInstance().isPerformanceCollectionEnabled

    internal fun isEnabled() = enabled

    internal fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
