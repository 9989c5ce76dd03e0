// Stands in for the Moloco SDK's logger (com.moloco.sdk, an ad network SDK that isn't served):
// writes to the Android log.
package com.moloco.sdk.internal

import android.util.Log

internal object MolocoLogger {
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }
}
