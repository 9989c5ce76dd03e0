/*
 * Persists one integer rotation offset per camera frame mode in a private shared preferences file.
 * getRotationOffset and setRotationOffset map each CameraFrameFactory constant to a backing
 * property. Each property's getter and setter read or write its own preference key directly, so no
 * value is cached in this class. An offset that was never set reads as 0.
 */
package com.privelio.itranslate.app.lens

import android.content.Context
import android.content.SharedPreferences
import com.privelio.itranslate.app.lens.util.CameraFrameFactory

class RotationOffsetStore(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "lens_preferences", Context.MODE_PRIVATE
    )

    private var rotationOffsetPhone: Int
        get() = prefs.getInt(RotationOffsetKey.RotationOffsetPhoneMode.key, 0)
        set(value) = prefs.edit().putInt(RotationOffsetKey.RotationOffsetPhoneMode.key, value).apply()

    private var rotationOffsetLaptopMultiWindow: Int
        get() = prefs.getInt(RotationOffsetKey.RotationOffsetLaptopMultiWindowMode.key, 0)
        set(value) = prefs.edit().putInt(RotationOffsetKey.RotationOffsetLaptopMultiWindowMode.key, value).apply()

    private var rotationOffsetLaptopFullscreen: Int
        get() = prefs.getInt(RotationOffsetKey.RotationOffsetLaptopFullscreenMode.key, 0)
        set(value) = prefs.edit().putInt(RotationOffsetKey.RotationOffsetLaptopFullscreenMode.key, value).apply()

    fun getRotationOffset(mode: CameraFrameFactory): Int {
        // Used as an expression with no else branch, this when must cover every mode, so a new
        // mode does not compile until it is mapped here.
        return when (mode) {
            CameraFrameFactory.PHONE -> rotationOffsetPhone
            CameraFrameFactory.LAPTOP_MULTI_WINDOW -> rotationOffsetLaptopMultiWindow
            CameraFrameFactory.LAPTOP_FULLSCREEN -> rotationOffsetLaptopFullscreen
        }
    }

    fun setRotationOffset(mode: CameraFrameFactory, offset: Int) {
        when (mode) {
            CameraFrameFactory.PHONE -> rotationOffsetPhone = offset
            CameraFrameFactory.LAPTOP_MULTI_WINDOW -> rotationOffsetLaptopMultiWindow = offset
            CameraFrameFactory.LAPTOP_FULLSCREEN -> rotationOffsetLaptopFullscreen = offset
        }
    }

    companion object {}

    /**
     * These strings are the stored key names; changing one makes previously saved offsets read as
     * 0.
     */
    enum class RotationOffsetKey(val key: String) {
        RotationOffsetLaptopMultiWindowMode("rotationOffsetLaptopMultiWindowMode"),
        RotationOffsetLaptopFullscreenMode("rotationOffsetLaptopFullscreenMode"),
        RotationOffsetPhoneMode("rotationOffsetPhoneMode")
    }
}
