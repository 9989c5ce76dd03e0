/*
 * Gives every MaxAdListener callback an empty body, so subclasses override only the ad events they
 * care about.
 */
package com.brivirel.ads.advertiser.interhelper

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

open class DefaultInterstitialAdListener : MaxAdListener {
    override fun onAdClicked(ad: MaxAd) {}

    /**
     * Load failures are silently ignored unless a subclass overrides this.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdHidden(ad: MaxAd) {}
}
