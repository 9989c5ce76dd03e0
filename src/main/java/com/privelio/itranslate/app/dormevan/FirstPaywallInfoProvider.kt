package com.privelio.itranslate.app.dormevan

import android.app.Application
import android.content.Context

/**
 * Counts the paywalls shown on this installation, so purchase and paywall events can say whether
 * they belong to the user's first paywall.
 */
class FirstPaywallInfoProvider(private val application: Application) {

    private val prefs
        get() = application.getSharedPreferences("first_paywall_info", Context.MODE_PRIVATE)

    fun incrementDisplayCount() {
        prefs.edit().putInt(KEY_DISPLAY_COUNT, prefs.getInt(KEY_DISPLAY_COUNT, 0) + 1).apply()
    }

    /** True while the paywall on screen is the first one shown (or none was shown yet). */
    fun shouldShowFirstPaywallInfo(): Boolean = prefs.getInt(KEY_DISPLAY_COUNT, 0) <= 1

    private companion object {
        const val KEY_DISPLAY_COUNT = "paywall_display_count"
    }
}
