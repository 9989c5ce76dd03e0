package com.brivirel.device.info

import android.os.Build

object OSInfo {

    /**
     * @return OS name, "android"
     */
    val osName: String
        get() = "android"

    /**
     * @return OS version string
     */
    val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * Same value as apiLevel, but as an Int, e.g. 34 rather than "34".
     */
    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * Gets Android API Level
     *
     * @return Android API level
     */
    val apiLevel: String
        get() = Build.VERSION.SDK_INT.toString()

}
