package com.privelio.itranslate.app.utils

import android.content.Context
import android.content.SharedPreferences

import javax.inject.Inject

/**
 * Stores and manages all data for the ProConversionView
 */
class ProConversionViewSettings @Inject constructor(context: Context) {
    companion object {
        private const val NAME = "iTranslate.ProConversionViewSettings"
    }

    /**
     * Own preferences file, so these keys cannot clash with other settings files.
     */
    private val preferences = PreferenceHelper.getSharedPreferences(context, NAME)

    // Keys
    enum class Key(val value: String) {
        // Stored key string; renaming it makes existing counts read as 0.
        ProConversionViewShownCounter("ProConversionViewShownCounter")
    }

    // Properties
    /**
     * The amount of times the ProConversionView has been shown
     */
    var shownCounter: Int
        get() = preferences.getInt(Key.ProConversionViewShownCounter.value, 0)
        set(value) {
            // Written asynchronously; a never-written counter reads as 0.
            PreferenceHelper.putValue(preferences, Key.ProConversionViewShownCounter.value, value)
        }
}
