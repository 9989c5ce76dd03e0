/*
 * Wraps a started Firebase trace for callers to annotate; logTrace stops it only while
 * DevAnalyticsManager.canLog() is true.
 */
package com.brivirel.android.analytics

import com.google.firebase.perf.metrics.Trace

class DevTrace internal constructor(private val trace: Trace) {

    /**
     * If logging was turned off after the start, the trace is left running.
     */
    fun logTrace() {
        if (DevAnalyticsManager.canLog()) {
            trace.stop()
        }
    }

    fun getAttribute(name: String): String? = trace.getAttribute(name)

    fun incrementMetric(name: String, count: Long) {
        trace.incrementMetric(name, count)
    }

    fun putAttribute(name: String, value: String) {
        trace.putAttribute(name, value)
    }

    fun putMetric(name: String, count: Long) {
        trace.putMetric(name, count)
    }
}
