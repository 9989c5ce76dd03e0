/*
 * Forwards error and debug messages to Android Log under a caller-given tag.
 */
package com.cynolor.subscriptionkit

import android.util.Log

fun logError(tag: String, message: String) {
    Log.e(tag, message)
}

fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}
