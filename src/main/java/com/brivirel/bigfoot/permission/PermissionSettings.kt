/*
 * Persists a per-group permission state and a per-group counter in the SharedPreferences supplied
 * by SharedPreferencesProvider, opened lazily on first use. Keys are prefixed, so group "Camera"
 * is stored under "pg:Camera" and its count under "pg:counter:Camera".
 */
package com.brivirel.bigfoot.permission

import android.content.Context

private const val TAG = "pg:"
private const val GROUP = TAG + "counter:"

internal class PermissionSettings(context: Context) {

    private val preferences by lazy(SharedPreferencesProvider(context))

    private fun getCounter(group: String): Int = preferences.getInt(GROUP + group, 0)

    /**
     * Returns null when no state was ever saved, so callers can tell unknown from false;
     * defaultValue is only consulted once the key exists.
     */
    fun getPermissionGroupState(group: String, defaultValue: Boolean): Boolean? {
        return if (preferences.contains(TAG + group)) {
            preferences.getBoolean(TAG + group, defaultValue)
        } else null
    }

    /**
     * Increments the counter for this permission group.
     *
     * @return the new counter value.
     */
    fun incPermissionGroupCount(group: String): Int {
        // Counting starts from 0, so the first call for a group returns 1.
        val repeatedCount = getCounter(group) + 1
        preferences.edit()
            .putInt(GROUP + group, repeatedCount)
            .apply()
        return repeatedCount
    }

    /**
     * Saves permission group state.
     */
    fun setPermissionGroupState(group: String, allowed: Boolean) {
        preferences.edit()
            .putBoolean(TAG + group, allowed)
            .apply()
    }

    companion object
}
