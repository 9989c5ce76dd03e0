package com.dormevan.legal.privacy

import android.content.Context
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
 * A third party that needs the user's consent. [enabled] holds the user's current choice; each
 * choice set on it is handed to [consentCallback], which applies it to that third party's SDK.
 */
open class Tracker(
    val name: String,
    val category: TrackerCategory,
    val description: String,
    val retentionDuration: RetentionDuration = RetentionDuration.UNKNOWN,
    enabled: Boolean = false,
    private val consentCallback: ((Boolean) -> Unit)? = null,
) {
    var enabled: Boolean = enabled
        set(value) {
            field = value
            consentCallback?.invoke(value)
        }

    /** The app's own event recording, which follows the profiling consent. */
    class PicoProfiling(context: Context, appName: String, pico: PicoConfigHolder) : Tracker(
        "Pico", TrackerCategory.PROFILING, "$appName's own usage analysis",
        consentCallback = { PicoProfilingListener(pico).invoke(it) },
    ) {
        companion object {
            /** Applies the consent to [pico]; no answer counts as refused. Returns the applied value. */
            @JvmStatic
            fun onConsentChanged(pico: PicoConfigHolder, consent: Boolean?): Boolean {
                val enabled = consent == true
                pico.isProfilingTrackingEnabled = enabled
                return enabled
            }
        }
    }

    // The SDKs whose data use the user allows or refuses one by one.
    class FirebaseAnalytics(context: Context, consentCallback: (Boolean) -> Unit) :
        Tracker("Firebase Analytics", TrackerCategory.ANALYTICS, "Usage statistics", consentCallback = consentCallback)

    class FirebaseProfiling(context: Context, consentCallback: (Boolean) -> Unit) :
        Tracker("Firebase Advertising", TrackerCategory.PROFILING, "Personalised advertising", consentCallback = consentCallback)

    class AppLovin(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("AppLovin", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class Fyber(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Fyber", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class GoogleMobileAds(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Google Mobile Ads", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class InMobi(context: Context, consentCallback: (Boolean) -> Unit) :
        Tracker("InMobi", TrackerCategory.PROFILING, "Advertising", consentCallback = consentCallback)

    class IronSource(context: Context, consentCallback: (Boolean) -> Unit) :
        Tracker("ironSource", TrackerCategory.PROFILING, "Advertising", consentCallback = consentCallback)

    class MetaAudienceNetwork(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Meta Audience Network", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class RenlaRix(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("RenlaRix", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class Pangle(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Pangle", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class Smaato(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Smaato", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class Unity(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Unity Ads", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class Vungle(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Vungle", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)

    class Verve(context: Context, enabled: Boolean, consentCallback: (Boolean) -> Unit) :
        Tracker("Verve", TrackerCategory.PROFILING, "Advertising", enabled = enabled, consentCallback = consentCallback)
}
