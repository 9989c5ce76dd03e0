/*
 * Relays Pubnative ad callbacks from PubnativeCustomAdView to Google's custom-event banner
 * listener, so the mediation layer sees load, failure and click results for the wrapped view.
 */
package com.privelio.itranslate.app.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

import net.pubnative.sdk.core.request.PNAdModel

/**
 * An implementation of Pubnative banner listeners that forwards the events as the Google
 * [CustomEventBannerListener] events.
 */
internal class PubnativeCustomBannerEventForwarder(
    private val mBannerListener: CustomEventBannerListener,
    private val mAdView: PubnativeCustomAdView?
) : PubnativeAdListener() {

    override fun onPNAdViewCreated() {
        super.onPNAdViewCreated()
        // The wrapped view is handed over as the loaded banner.
        mBannerListener.onAdLoaded(mAdView)
    }

    override fun onPNAdFetchFailed(pubnativeAdErrorCode: PubnativeAdErrorCode) {
        super.onPNAdFetchFailed(pubnativeAdErrorCode)
        // The when covers every enum constant, so a new constant needs a branch here. In the fetch
        // path shown, every failure arrives as NO_INVENTORY and becomes ERROR_CODE_NO_FILL.
        val errorCode = when (pubnativeAdErrorCode) {
            PubnativeAdErrorCode.UNKNOWN -> AdRequest.ERROR_CODE_INTERNAL_ERROR
            PubnativeAdErrorCode.BAD_REQUEST -> AdRequest.ERROR_CODE_INVALID_REQUEST
            PubnativeAdErrorCode.NETWORK_ERROR -> AdRequest.ERROR_CODE_NETWORK_ERROR
            PubnativeAdErrorCode.NO_INVENTORY -> AdRequest.ERROR_CODE_NO_FILL
        }
        mBannerListener.onAdFailedToLoad(errorCode)
    }

    override fun onPNAdClick(model: PNAdModel?) {
        super.onPNAdClick(model)
        mBannerListener.onAdClicked()
    }

    /**
     * Impressions reach only the base no-op and are not reported to mediation.
     */
    override fun onPNAdImpression(model: PNAdModel?) {
        super.onPNAdImpression(model)
    }

}
