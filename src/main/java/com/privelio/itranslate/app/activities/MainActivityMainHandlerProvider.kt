/*
 * Function object that returns a new Handler bound to the main thread's Looper on each call.
 */
package com.privelio.itranslate.app.activities

import android.os.Handler
import android.os.Looper

internal object MainActivityMainHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return createMainHandler()
    }

    fun createMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
