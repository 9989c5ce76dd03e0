/*
 * Maps a SpiderSense error's severity to an Android log priority and writes one logcat line under
 * the tag "SpiderSense", passing the throwable along when one is present.
 */
package com.dormevan.spidersense.domain.entities

import android.util.Log

/**
 * Logs a SpiderSense error to Android logcat with a priority matching its severity.
 */
internal fun log(error: SpiderSenseError) {
    val priority =
        when (error.severity) {
            SpiderSenseError.SeverityLevel.CRITICAL -> Log.ERROR
            SpiderSenseError.SeverityLevel.WARNING -> Log.WARN
            SpiderSenseError.SeverityLevel.NOTICE -> Log.INFO
        }

    val message = "Error of type ${error.type} in component ${error.failingComponent}. ${error.description}"

    // Only NOTICE reaches the else branch, because priority comes from exactly three severities
    // and ERROR and WARN are matched first.
    when (priority) {
        Log.ERROR -> if (error.throwable != null)
        Log.e("SpiderSense", message, error.throwable) else Log.e("SpiderSense", message)
        Log.WARN -> if (error.throwable != null)
        Log.w("SpiderSense", message, error.throwable) else Log.w("SpiderSense", message)
        else -> if (error.throwable != null)
        Log.i("SpiderSense", message, error.throwable) else Log.i("SpiderSense", message)
    }
}
