/*
 * Exposes a Boolean key of these preferences as a SharedPreferenceLiveData with the given default.
 */
package com.cynolor.foundationkit.extensions

import android.content.SharedPreferences
import com.cynolor.foundationkit.util.SharedPreferenceLiveData

fun SharedPreferences.booleanPreference(key: String, defaultValue: Boolean): SharedPreferenceLiveData {
    return BooleanSharedPreference(this, key, defaultValue)
}
