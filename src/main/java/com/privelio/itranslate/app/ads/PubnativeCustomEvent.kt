/*
 * Acts as a Google mediation custom banner that shows a Pubnative native ad. Each banner request
 * creates a new PubnativeCustomAdView and attaches a forwarder that sends results to the mediation
 * listener. It then starts the fetch using the app token and placement from string resources.
 * onDestroy stops tracking on the most recently created view.
 */
package com.privelio.itranslate.app.ads

import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

import com.privelio.itranslate.app.R

@Keep
class PubnativeCustomEvent: CustomEventBanner {
    private var pubnativeAdView: PubnativeCustomAdView? = null

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        pubnativeAdView?.destroy()
    }

    override fun requestBannerAd(context: Context, listener: CustomEventBannerListener, serverParameter: String?, size: AdSize, mediationAdRequest: MediationAdRequest, unusedExtras: Bundle?) {
        // Delegate the listening callbacks for our own view
        pubnativeAdView = PubnativeCustomAdView(context)
        // This must happen before fetchAd, because fetchAd does nothing while adListener is null.
        pubnativeAdView?.adListener = PubnativeCustomBannerEventForwarder(listener, pubnativeAdView)

        val appToken = context.getString(R.string.pubnative_app_token)
        val adPlacement = context.getString(R.string.pubnative_app_placement)

        // This is the pubnative configuration start point
        val configuration = PubnativeConfiguration(appToken, adPlacement)

        pubnativeAdView?.fetchAd(configuration)
    }

}
