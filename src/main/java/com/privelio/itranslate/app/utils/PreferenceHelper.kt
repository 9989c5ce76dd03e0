/*
 * Thin wrapper over SharedPreferences. getSharedPreferences opens a named preferences file, and
 * putValue writes one key by choosing the typed editor method from the value's runtime type.
 */
package com.privelio.itranslate.app.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The PreferenceHelper contains several helper methods which get and apply SharedPreferences.
 */
internal object PreferenceHelper {

    fun getSharedPreferences(context: Context, name: String): SharedPreferences {
        // MODE_PRIVATE limits access to the file to this app.
        val sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

        return sharedPreferences
    }

    /**
     * Each supported type opens its own editor and saves with apply(), which updates memory at
     * once and writes to disk asynchronously; a value of any other type, such as Double or a Set,
     * throws UnsupportedOperationException.
     */
    fun putValue(prefs: SharedPreferences, key: String, value: Any) {
        when (value) {
            is String -> {
                val editor = prefs.edit()
                editor.putString(key, value)
                editor.apply()
            }
            is Int -> {
                val editor = prefs.edit()
                editor.putInt(key, value)
                editor.apply()
            }
            is Boolean -> {
                val editor = prefs.edit()
                editor.putBoolean(key, value)
                editor.apply()
            }
            is Float -> {
                val editor = prefs.edit()
                editor.putFloat(key, value)
                editor.apply()
            }
            is Long -> {
                val editor = prefs.edit()
                editor.putLong(key, value)
                editor.apply()
            }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
