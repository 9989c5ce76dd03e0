/*
 * Picks the capture mode for the lens camera. With the flex-mode feature off the result is always
 * PHONE.
 */
package com.privelio.itranslate.app.lens.util

import android.app.Activity
import android.os.Build
import com.cynolor.appkit.features.FeatureManager

/**
 * Mode of the device in which the camera image is captured.
 */
enum class CameraFrameFactory(val value: Int) {

    PHONE(0),
    LAPTOP_MULTI_WINDOW( 1),
    LAPTOP_FULLSCREEN( 2);


    companion object {
        /**
         * The order of the checks matters. deviceType 2 gives LAPTOP_FULLSCREEN even in
         * multi-window mode. Multi-window mode can only be queried from API 24, and a null
         * activity falls through to PHONE.
         */
        fun resolveDeviceMode(deviceType: Int, activity: Activity?) =
            if (FeatureManager.isFlexModeEnabled) {
                if (deviceType == 2) {
                    LAPTOP_FULLSCREEN
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && activity != null && activity.isInMultiWindowMode
                ) {
                    LAPTOP_MULTI_WINDOW
                } else {
                    PHONE
                }
            } else {
                PHONE
            }
    }
}
