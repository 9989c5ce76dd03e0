package com.privelio.itranslate.app.ads

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import android.text.TextUtils
import at.nk.tools.iTranslate.R
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

/**
 * A *class* which implements the `com.google.android.gms.ads.mediation.customevent.CustomEventBanner`
 * interface and thus acts as a gateway between the Google Mobile Ads SDK and the Facebook SDK.
 */
@Keep
class FacebookNativeCustomEvent : CustomEventBanner {

    /**
     * Holds only the loader of the latest request, so onDestroy can release that request's ad.
     */
    private var facebookNativeAdLoader: FacebookNativeAdLoader? = null

    override fun onPause() {
        // unused
    }

    override fun onResume() {
        // unused
    }

    override fun onDestroy() {
        // Does nothing if no request has been made yet.
        facebookNativeAdLoader?.nativeAd?.destroy()
    }

    override fun requestBannerAd(context: Context, adMobEventListener: CustomEventBannerListener, serverParameter: String?, size: AdSize, mediationAdRequest: MediationAdRequest, bundle: Bundle?) {

        // create the loader and set the ad unit
        facebookNativeAdLoader = FacebookNativeAdLoader(context)
        // A null or empty server parameter falls back to the ad unit stored in R.string.debugaddr.
        if (!TextUtils.isEmpty(serverParameter)) {
            facebookNativeAdLoader?.adUnit = serverParameter
        } else {
            facebookNativeAdLoader?.adUnit = context.getString(R.string.debugaddr)
        }

        // create the event listener and assign it to the loader
        val eventForwarder = FacebookNativeAdEventForwarder(adMobEventListener, FacebookNativeAdView(context))
        // Each request gets its own view and forwarder, so results go to the listener passed with
        // this request.
        facebookNativeAdLoader?.nativeAdListener = eventForwarder

        // Runs last, because fetchAd reads the ad unit and listener set above.
        facebookNativeAdLoader?.fetchAd()
    }
}
