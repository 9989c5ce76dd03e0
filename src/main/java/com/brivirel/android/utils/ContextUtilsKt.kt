/*
 * Returns a context bound to the default display, turned on Android R and later into a window
 * context for application overlay windows. If the display is missing or any step throws, the
 * receiver itself is returned, so callers always get a non-null context.
 */
@file:JvmName("ContextUtilsKt")

package com.brivirel.android.utils

import android.content.Context
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.hardware.display.DisplayManagerCompat
import timber.log.Timber

fun Context.defaultDisplayWindowContext(): Context = try {
    DisplayManagerCompat.getInstance(this).getDisplay(Display.DEFAULT_DISPLAY)?.let { display ->
        val context = this.createDisplayContext(display)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.createWindowContext(
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                null
            )
        } else context
    } ?: this
} catch (e: Exception) {
    Timber.d("Error during display context loading, ${e.message}")
    this
}
