/*
 * Keeps string key-value properties in private shared preferences. set writes or removes one key,
 * and get returns a snapshot of all keys.
 */
package com.brivirel.android.transaction.manager.util

import android.content.Context
import android.content.SharedPreferences
import com.brivirel.android.AppContext

/**
 * Represents storage for custom stats properties
 */
internal class CustomProperties {

    private val lock = Any()
    private val prefsLazy = lazy {
        AppContext.get().getSharedPreferences("platforms_st_customprop", Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences by prefsLazy

    fun get(): Map<String, String> {
        // get builds a new map, so callers can change it without touching storage; each stored
        // value is converted with toString.
        val result = HashMap<String, String>()
        synchronized(lock) {
            for (entry in prefs.all.entries) {
                result[entry.key] = entry.value.toString()
            }
        }
        return result
    }

    /**
     * Set property
     *
     * @param key prop name. Must not be empty.
     * @param value prop value
     */
    fun set(key: String, value: String?) {
        // Empty keys are ignored, and a null value removes the key instead of storing it.
        if (key.isEmpty()) return
        prefs.edit().let { editor ->
            if (value == null) {
                editor.remove(key)
            } else {
                editor.putString(key, value)
            }
            editor.apply()
        }
    }
}
