/*
 * Turns each AppLovin MAX interstitial callback into a debug log under one fixed tag and one
 * analytics event whose only property is the ad unit ID, without loading or showing ads itself.
 */
package com.privelio.itranslate.app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import timber.log.Timber

/**
 * The class is abstract but has no abstract members, so it must be subclassed. A subclass that
 * overrides a callback without calling super loses that callback's log and event.
 */
abstract class BaseInterstitialListener(
    private val analyticsTracker: AnalyticsTracker2
) : MaxAdListener {

    private val TAG = "iTranslateInterstitialListener"

    override fun onAdClicked(ad: MaxAd) {
        Timber.tag(TAG).d("Ad clicked")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdInterstitialClicked, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    /**
     * The MaxError reaches only the log line; the analytics event carries just the ad unit ID.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.tag(TAG).d("Ad display failed: $error")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdInterstitialDisplayFailed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.tag(TAG).d("Ad displayed")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdInterstitialDisplayed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.tag(TAG).d("Ad hidden")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdInterstitialHidden, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    /**
     * A failed load supplies no MaxAd, so the ad unit ID comes straight from the string parameter.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.tag(TAG).d("Ad load failed: $error")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdInterstitialLoadFailed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, adUnitId))
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.tag(TAG).d("Ad loaded")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdInterstitialLoaded, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }
}
