/*
 * Holds the fully qualified name of AnalyticsPrefsTrackerImpl, so it must match that class.
 */
@file:JvmName("AnalyticsPrefsTrackerKt")

package com.brivirel.android.transaction.manager.analytics.tracker.preferences

const val IMPLEMENTATION_CLASS =
    "com.brivirel.android.transaction.manager.analytics.tracker.preferences.AnalyticsPrefsTrackerImpl"
