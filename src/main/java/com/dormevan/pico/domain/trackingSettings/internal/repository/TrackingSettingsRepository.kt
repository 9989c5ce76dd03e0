package com.dormevan.pico.domain.trackingSettings.internal.repository

/** Whether the user allows analytics and profiling events. */
internal interface TrackingSettingsRepository {
    fun setAnalyticsTrackingEnabled(enabled: Boolean)

    fun isAnalyticsTrackingEnabled(): Boolean

    fun setProfilingTrackingEnabled(enabled: Boolean)

    fun isProfilingTrackingEnabled(): Boolean
}
