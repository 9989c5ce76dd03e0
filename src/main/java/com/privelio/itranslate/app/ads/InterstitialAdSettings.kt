/*
 * Holds the interstitial ad settings read from the JSON the settings client fetches.
 */
package com.privelio.itranslate.app.ads

import com.google.gson.annotations.SerializedName

/**
 * Each JSON key maps to one property, and a property falls back to its default when constructed
 * without that value.
 */
data class InterstitialAdSettings(
        @SerializedName("interstitials_active") val interstitialsActive: Boolean = false,
        @SerializedName("interstitials_cap") val interstitialsCap: Int = 86400,
        @SerializedName("interstitials_segment_days") val interstitialsSegmentDays: Int = 36500)
