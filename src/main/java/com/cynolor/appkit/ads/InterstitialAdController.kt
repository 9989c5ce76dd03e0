/*
 * Decides whether an interstitial may be shown at a given time, reading the settings fresh from
 * the store on each check. Ads must be active, and the install must be at least the segment's
 * number of days old. After the first ad, at least the cap's number of seconds must have passed
 * since the last showing recorded by markShown.
 */
package com.cynolor.appkit.ads

import com.cynolor.appkit.dateDifference

import java.util.Date
import java.util.concurrent.TimeUnit

import timber.log.Timber

class InterstitialAdController(
        private val appFirstInstallDate: Date,
        private val interstitialAdSettingsStore: InterstitialAdSettingsStore
) {
    val isActive: Boolean
        get() = interstitialAdSettingsStore.getSettings().getInterstitialsActive()

    private val interstitialsCap: Int
        get() = interstitialAdSettingsStore.getSettings().getInterstitialsCap()

    private val interstitialsSegmentDays: Int
        get() = interstitialAdSettingsStore.getSettings().getInterstitialsSegmentDays()

    fun shouldShowInterstitial(date: Date): Boolean {
        if (!this.isActive) {
            return false
        }

        val days = dateDifference(this.appFirstInstallDate, date, TimeUnit.DAYS)
        if (days < this.interstitialsSegmentDays) {
            return false
        }

        // The first check that gets this far returns true without consulting the cap, and it
        // clears the stored flag itself.
        if (this.interstitialAdSettingsStore.isFirstAd()) {
            this.interstitialAdSettingsStore.setFirstAd(false)
            return true
        }

        // lastShown is 0 when nothing was recorded, so the gap is then measured from the Unix
        // epoch and passes the cap.
        val lastShown = Date(this.interstitialAdSettingsStore.getLastShown())
        val secondsSinceLastShown = dateDifference(lastShown, date, TimeUnit.SECONDS)
        // With the default cap of 86400 seconds, the gap since the last showing must be at least
        // one day.
        return if (secondsSinceLastShown >= this.interstitialsCap) {
            Timber.a("Interstitial should be shown")
            true
        } else {
            false
        }
    }

    fun markShown() {
        setLastShown(System.currentTimeMillis())
    }

    fun setLastShown(value: Long) {
        this.interstitialAdSettingsStore.setLastShown(value)
    }
}
