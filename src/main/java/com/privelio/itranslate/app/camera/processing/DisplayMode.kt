package com.privelio.itranslate.app.camera.processing

import android.app.Activity
import android.os.Build
import com.cynolor.appkit.FeatureFlags

/**
 * Categorizes the current display/window state of the device.
 */
enum class DisplayMode(val value: Int) {
    PHONE(0),
    LAPTOP_MULTI_WINDOW(1),
    LAPTOP_FULLSCREEN(2);

    companion object {
        /**
         * Returns [PHONE] on non-laptop devices; otherwise picks the laptop mode
         * from [code] and the activity's multi-window state.
         */
        fun detect(code: Int, activity: Activity?): DisplayMode {
            // Non-laptop devices always report PHONE, whatever the code or activity.
            if (!FeatureFlags.isLaptop()) return PHONE

            return when (code) {
                // A code of 2 selects fullscreen without consulting the activity.
                2 -> LAPTOP_FULLSCREEN
                else -> {
                    // isInMultiWindowMode exists only from API 24 (N); older versions and a null
                    // activity fall back to PHONE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                        activity?.isInMultiWindowMode == true
                    ) {
                        LAPTOP_MULTI_WINDOW
                    } else {
                        PHONE
                    }
                }
            }
        }
    }
}
