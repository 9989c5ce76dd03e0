/*
 * Runs service start and stop actions given as lambdas, logging failures instead of throwing. On
 * Android O and later a start is posted with a 700 ms delay, and a stop first clears every pending
 * callback on the handler, so a start queued shortly before a stop never runs.
 */
package com.brivirel.android.support

import android.os.Build
import android.os.Handler
import timber.log.Timber

class ServiceStarter {
    /**
     * Handler() binds to the creating thread's looper, so this object must be built on a thread
     * that has one.
     */
    private val handler = Handler()

    private fun isOreoOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun startService(startService: () -> Unit) {
        try {
            if (isOreoOrLater()) {
                // On Android O and later the start is delayed
                handler.postDelayed({ invokeSafely(startService) }, 700L)
            } else {
                invokeSafely(startService)
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to start service")
        }
    }

    fun stopService(stopService: () -> Unit) {
        try {
            if (isOreoOrLater()) {
                // Remove pending delayed start jobs before stopping
                handler.removeCallbacksAndMessages(null)
            }
            stopService()
        } catch (e: Exception) {
            Timber.e(e, "Unable to stop service")
        }
    }

    /**
     * A delayed start runs outside startService's try block, so its exceptions are caught here.
     */
    private fun invokeSafely(startService: () -> Unit) {
        try {
            startService.invoke()
        } catch (e: Exception) {
            Timber.e(e, "Unable to start service")
        }
    }
}
