/*
 * Stores string and boolean settings in a private SharedPreferences file with the given name. The
 * file is opened lazily from BigFootContext.app on first use, so that context must be ready before
 * any call. Writes go through apply, which commits in the background.
 */
package com.brivirel.bigfoot.util

import android.content.Context
import android.content.SharedPreferences
import com.brivirel.bigfoot.BigFootContext

internal class Prefs(name: String) {
    private val preferences: SharedPreferences by lazy {
        BigFootContext.app.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun all(): Map<String, String> {
        // Every stored value, whatever its type, is turned into its string form.
        return preferences.all.mapValues { it.value.toString() }
    }

    fun get(key: String, default: String? = null): String? {
        return preferences.getString(key, default)
    }

    fun set(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun setAll(properties: Map<String, String>) {
        val editor = preferences.edit()
        properties.forEach {
            editor.putString(it.key, it.value).apply()
        }
        editor.apply()
    }

    fun remove(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        editor.apply()
    }

    fun getBoolean(key: String) = preferences.getBoolean(key, false)

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * All edits made by action are written together with one apply.
     */
    fun process(action: SharedPreferences.Editor.() -> Unit) {
        val editor = preferences.edit()
        action(editor)
        editor.apply()
    }
}
