package com.dormevan.theirs

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The outside analytics services that screens report to directly; a service the app does not run
 * is null.
 */
class TheirsTracker(private val firebaseAnalytics: FirebaseAnalytics?) {

    /** Named events into Firebase Analytics. */
    class FirebaseEvents(private val analytics: FirebaseAnalytics) {
        fun trackEvent(name: String) = analytics.logEvent(name, null)
    }

    fun firebaseAnalytics(): FirebaseEvents? = firebaseAnalytics?.let { FirebaseEvents(it) }
}
