package com.privelio.itranslate.app.ads

import android.content.Context
import com.facebook.ads.NativeAd

/**
 * A *class* which wraps around a `com.facebook.ads.NativeAd`
 * and makes it a bit easier to use.
 */
class FacebookNativeAdLoader internal constructor(val context: Context) {
    /**
     * The ad unit for this request
     */
    var adUnit: String? = null
    /**
     * The `com.facebook.ads.NativeAd`
     */
    var nativeAd: NativeAd? = null
    /**
     * The `com.privelio.itranslate.app.ads.FacebookNativeAdEventForwarder`
     */
    var nativeAdListener: FacebookNativeAdEventForwarder? = null

    /**
     * This method is used to start the fetching process.
     */
    fun fetchAd() {
        // Each call builds a new NativeAd and replaces the stored one. The listener is attached
        // before loadAd, so it receives every callback of this load.
        val nativeAd = NativeAd(context, adUnit)
        this.nativeAd = nativeAd
        nativeAdListener?.nativeAd = nativeAd
        nativeAd.setAdListener(nativeAdListener)
        nativeAd.loadAd()
    }
}
