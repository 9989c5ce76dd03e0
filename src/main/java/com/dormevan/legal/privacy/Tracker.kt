package com.dormevan.legal.privacy

import com.dormevan.pico.PicoConfigHolder

/** The kinds of third parties the user can allow; TECHNICAL ones cannot be turned off. */
enum class TrackerCategory {
    TECHNICAL,
    ANALYTICS,
    PROFILING,
}

/** How long a tracker keeps data. */
enum class RetentionTimeUnit {
    UP_TO_MONTHS,
    UP_TO_YEARS,
    YEARS,
    DEFINED_BY_THIRD_PARTY,
}

/**
 * A third party that needs the user's consent. [enabled] holds the user's current choice.
 */
open class Tracker(
    val name: String,
    val category: TrackerCategory,
    val description: String,
    val retentionDuration: RetentionDuration = RetentionDuration.UNKNOWN,
    var enabled: Boolean = false,
) {
    /** The app's own event recording, which follows the profiling consent. */
    object PicoProfiling {
        /** Applies the consent to [pico]; no answer counts as refused. Returns the applied value. */
        @JvmStatic
        fun onConsentChanged(pico: PicoConfigHolder, consent: Boolean?): Boolean {
            val enabled = consent == true
            pico.isProfilingTrackingEnabled = enabled
            return enabled
        }
    }
}
