package com.privelio.itranslate.app.ads

import net.pubnative.sdk.core.request.PNAdModel

/**
 * Global listener interface for any pubnative ad request
 */
abstract class PubnativeAdListener : PNAdModel.Listener {

    /**
     * Fired once the ad view has been successfully created
     */
    open fun onPNAdViewCreated() {}

    /**
     * Fired once the ad request finishes with an error
     * @param pubnativeAdErrorCode type of error that forced ad request to error out
     */
    open fun onPNAdFetchFailed(pubnativeAdErrorCode: PubnativeAdErrorCode) {}

    /**
     * Empty defaults let subclasses override only the callbacks they need; clicks and impressions
     * are otherwise ignored.
     */
    override fun onPNAdClick(model: PNAdModel?) {}

    override fun onPNAdImpression(model: PNAdModel?) {}

}
