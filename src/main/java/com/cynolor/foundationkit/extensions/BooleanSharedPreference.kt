/*
 * Exposes a Boolean preference as the value of a SharedPreferenceLiveData, read by key with the
 * default given at construction.
 */
package com.cynolor.foundationkit.extensions

import android.content.SharedPreferences
import com.cynolor.foundationkit.util.SharedPreferenceLiveData

/**
 * [SharedPreferenceLiveData] for a [Boolean]
 */
class BooleanSharedPreference(
        sharedPrefs: SharedPreferences,
        key: String,
        defaultValue: Boolean) : SharedPreferenceLiveData(sharedPrefs, key, defaultValue) {

    override fun readValue(key: String, defaultValue: Any?): Any? {
        // Expects a Boolean default, since a null or any other type fails this cast.
        return getBooleanValue(key, defaultValue as Boolean)
    }

    protected open fun getBooleanValue(key: String, defaultValue: Boolean): Boolean? {
        return preferences.getBoolean(key, defaultValue)
    }
}
