/*
 * Holds the three interstitial settings, read from server JSON fields or rebuilt from preferences;
 * the defaults leave ads inactive, with an 86400-second cap and a 36500-day segment.
 */
package com.cynolor.appkit.ads

import com.google.gson.annotations.SerializedName

data class InterstitialAdSettings(
        @SerializedName("interstitials_active") private val interstitialsActive: Boolean = false,
        @SerializedName("interstitials_cap") private val interstitialsCap: Int = 86400,
        @SerializedName("interstitials_segment_days") private val interstitialsSegmentDays: Int = 365 * 100
) {

    fun getInterstitialsActive(): Boolean {
        return this.interstitialsActive
    }

    fun getInterstitialsCap(): Int {
        return this.interstitialsCap
    }

    fun getInterstitialsSegmentDays(): Int {
        return this.interstitialsSegmentDays
    }
}
