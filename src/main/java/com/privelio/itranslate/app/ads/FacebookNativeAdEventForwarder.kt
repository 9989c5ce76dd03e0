/*
 * Forwards Facebook native ad callbacks to an AdMob custom-event banner listener. A successful
 * load fills the held FacebookNativeAdView and hands that view to AdMob, while clicks and errors
 * are translated into their AdMob equivalents.
 */
package com.privelio.itranslate.app.ads

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

/**
 * A *class* which implements part of the Facebook SDK Interface `com.facebook.ads.AdListener`
 * and forwards the events to the Google mobile ads SDK `com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener`.
 */
class FacebookNativeAdEventForwarder internal constructor(private val adMobEventListener: CustomEventBannerListener, private val nativeAdView: FacebookNativeAdView) : AdListener {
    var nativeAd: NativeAd? = null

    /**
     * A single Facebook click is reported to AdMob as three events, in order: clicked, opened,
     * then left application.
     */
    override fun onAdClicked(ad: Ad?) {
        adMobEventListener.onAdClicked()
        adMobEventListener.onAdOpened()
        adMobEventListener.onAdLeftApplication()
    }

    override fun onError(ad: Ad?, e: AdError?) {
        // Only internal and network errors keep their meaning; any other code, or a null error, is
        // reported as no fill.
        when(e?.errorCode) {
            AdError.INTERNAL_ERROR_CODE -> adMobEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR)
            AdError.NETWORK_ERROR_CODE -> adMobEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)
            else -> adMobEventListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL)
        }
    }

    override fun onLoggingImpression(ad: Ad?) {
    }

    override fun onAdLoaded(ad: Ad?) {
        // A null or non-native ad triggers no AdMob callback at all.
        if (ad != null && ad is NativeAd) {
            nativeAdView.fillNativeAd(ad)
            adMobEventListener.onAdLoaded(nativeAdView)
        }
    }
}
