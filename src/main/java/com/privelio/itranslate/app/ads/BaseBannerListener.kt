/*
 * Gives every banner callback of MaxAdViewAdListener a default that writes a debug log under one
 * tag and tracks a matching banner analytics event carrying the ad unit id. The class is abstract
 * but declares no abstract members, so it is used through subclasses such as the anonymous
 * listener in AdsViewModel. Those subclasses override a callback, call super to keep the logging
 * and tracking, then add their own view handling.
 */
package com.privelio.itranslate.app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import timber.log.Timber

abstract class BaseBannerListener(private val analyticsTracker: AnalyticsTracker2) : MaxAdViewAdListener {
    /**
     * Shared by every callback's Timber log, so all banner events carry the same tag.
     */
    private val TAG = "iTranslateBannerListener"

    override fun onAdClicked(ad: MaxAd) {
        Timber.tag(TAG).d("Ad clicked")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerClicked, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdCollapsed(ad: MaxAd) {
        Timber.tag(TAG).d("Ad collapsed")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerCollapsed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    /**
     * The error appears only in the log; the tracked event carries just the ad unit id.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.tag(TAG).d("Ad display failed: $error")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerDisplayFailed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.tag(TAG).d("Ad displayed")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerDisplayed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdExpanded(ad: MaxAd) {
        Timber.tag(TAG).d("Ad expanded")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerExpanded, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.tag(TAG).d("Ad hidden")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerHidden, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }

    /**
     * Load failures arrive without a MaxAd, so the unit id comes from the adUnitId parameter
     * instead of ad.adUnitId.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.tag(TAG).d("Ad load failed: $error")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerLoadFailed, AnalyticsEventProperty(AnalyticsParam.AdUnitId, adUnitId))
    }

    override fun onAdLoaded(ad: MaxAd) {
        Timber.tag(TAG).d("Ad loaded")
        analyticsTracker.trackEventWithProperties(AnalyticsEvent.AdBannerLoaded, AnalyticsEventProperty(AnalyticsParam.AdUnitId, ad.adUnitId))
    }
}
