/*
 * Keeps a counter of how often the Pro conversion view was shown, in its own SharedPreferences
 * file, read and written through SharedPreferencesHelper under the single key from
 * ConversionViewKey.
 */
package com.cynolor.subscriptionuikit

import android.content.Context
import com.cynolor.appkit.SharedPreferencesHelper
import javax.inject.Inject

class ProConversionViewSettings @Inject constructor(context: Context) {

    private val preferences = SharedPreferencesHelper.INSTANCE.getPreferences(context, "iTranslate.ProConversionViewSettings")

    /**
     * Returns 0 until a value has been stored.
     */
    fun getShownCounter(): Int = preferences.getInt(ConversionViewKey.ProConversionViewShownCounter.key, 0)

    fun setShownCounter(newValue: Int) =
            SharedPreferencesHelper.INSTANCE.setPreference(preferences, ConversionViewKey.ProConversionViewShownCounter.key, newValue)

    enum class ConversionViewKey(val key: String) {
        ProConversionViewShownCounter("ProConversionViewShownCounter")
    }

    companion object
}
