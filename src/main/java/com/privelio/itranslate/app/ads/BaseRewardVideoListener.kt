/*
 * Mirrors the interstitial listener for AppLovin MAX rewarded ads: each callback writes a debug
 * log under its own tag and tracks a matching analytics event keyed by ad unit ID. Only the reward
 * callback goes further and changes stored state. It bumps rewardedVideoCount and clears
 * ltoPaywallRecentlySeen, and both values live in the injected UserSettings rather than in the
 * listener.
 */
package com.privelio.itranslate.app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.privelio.itranslate.app.UserSettings
import timber.log.Timber

abstract class BaseRewardVideoListener(
    private val analyticsTracker: AnalyticsTracker2,
    private val userSettings: UserSettings
) : MaxRewardedAdListener {

    private val TAG = "RewardVideoListener"

    /**
     * Writes false unconditionally, whatever the current value; onUserRewarded is its only caller
     * here.
     */
    private fun resetLtoPaywallRecentlySeen() {
        userSettings.ltoPaywallRecentlySeen = false
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.tag(TAG).d("Ad clicked")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdRewardVideoClicked, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.tag(TAG).d("Ad display failed: $error")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdRewardVideoDisplayFailed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.tag(TAG).d("Ad displayed")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdRewardVideoDisplayed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.tag(TAG).d("Ad hidden")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdRewardVideoHidden, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    /**
     * A failed load has no MaxAd, so the ad unit ID is taken from the callback's string parameter.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.tag(TAG).d("Ad load failed: $error")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdRewardVideoLoadFailed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, adUnitId))
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.tag(TAG).d("Ad loaded")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdRewardVideoLoaded, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    /**
     * Each reward callback runs three steps in order: it tracks the event, then raises the count
     * by one, then clears the flag.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        Timber.tag(TAG).d("User rewarded")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdRewardVideoUserRewarded, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
        // This reads the count and then writes it back through the settings property; a stored
        // count of 2 becomes 3 after this reward.
        userSettings.rewardedVideoCount = userSettings.rewardedVideoCount + 1
        resetLtoPaywallRecentlySeen()
    }
}
