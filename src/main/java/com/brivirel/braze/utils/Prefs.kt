/*
 * Wraps a private SharedPreferences file named by the constructor argument and exposes string
 * reads and writes. The file is opened from AppContext.app only on first access. Every entry is
 * read back as a string, and writes go through an editor whose changes are committed
 * asynchronously with apply().
 */
package com.brivirel.braze.utils

import android.content.Context
import android.content.SharedPreferences
import com.brivirel.android.AppContext

class Prefs(name: String) {

    /**
     * Lazy, so getSharedPreferences runs only when preferences is first used.
     */
    private val sharedPrefs: Lazy<SharedPreferences> = lazy {
        AppContext.app.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    private val preferences: SharedPreferences by sharedPrefs

    fun all(): Map<String, String> {
        val out = mutableMapOf<String, String>()
        for (entry in preferences.all) {
            val k = entry.key
            val v = entry.value

            // Non-string values are converted with toString, so an Int 5 becomes "5" and a null
            // value becomes "null".
            out[k] = v.toString()
        }
        return out
    }

    /**
     * Returns default when the key is absent; getString throws ClassCastException if the stored
     * value is not a String.
     */
    fun get(key: String, default: String? = null) = preferences.getString(key, default)

    fun set(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun setAll(properties: Map<String, String>) {
        val editor = preferences.edit()
        for ((key, value) in properties) {
            editor.putString(key, value).apply()
        }
        editor.apply()
    }

    /**
     * Runs action on one editor, then applies all of its changes together.
     */
    fun process(action: (SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        action(editor)
        editor.apply()
    }
}
