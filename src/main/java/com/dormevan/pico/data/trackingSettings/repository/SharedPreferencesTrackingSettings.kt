/*
 * Persists two tracking switches, analytics and profiling, as booleans in SharedPreferences under
 * fixed keys. Each setter writes its own key and each getter reads that key back with its own
 * default.
 */
package com.dormevan.pico.data.trackingSettings.repository

import android.content.SharedPreferences
import com.dormevan.pico.domain.trackingSettings.internal.repository.TrackingSettingsRepository

internal class SharedPreferencesTrackingSettings(
    private val preferences: SharedPreferences
) : TrackingSettingsRepository {

    override fun setAnalyticsTrackingEnabled(enabled: Boolean) {
        // apply() saves asynchronously, but a following getter on the same preferences already
        // sees the new value.
        preferences.edit().putBoolean(ANALYTICS_TRACKING_KEY, enabled).apply()
    }

    override fun isAnalyticsTrackingEnabled(): Boolean {
        // Analytics counts as enabled until a value is stored.
        return preferences.getBoolean(ANALYTICS_TRACKING_KEY, true)
    }

    override fun setProfilingTrackingEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(PROFILING_TRACKING_KEY, enabled).apply()
    }

    override fun isProfilingTrackingEnabled(): Boolean {
        // Profiling stays off until it is explicitly enabled.
        return preferences.getBoolean(PROFILING_TRACKING_KEY, false)
    }

    private companion object {
        const val ANALYTICS_TRACKING_KEY = "is-analytics-tracking-enabled"
        const val PROFILING_TRACKING_KEY = "is-profiling-tracking-enabled"
    }
}
