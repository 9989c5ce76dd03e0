/*
 * Sets up Amazon bid registration once the global config emits the value 100, and hands out
 * loaders for banner and interstitial bids. The testing flag is kept in a field, so enableTestAds
 * called before registration still reaches the SDK when configureAdRegistration runs later.
 */
package com.brivirel.ads.bidding

import com.ads.config.global.GlobalConfig
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.brivirel.android.AppContext
import io.reactivex.android.schedulers.AndroidSchedulers

class AmazonBidding {

    private var testingEnabled: Boolean = false

    private fun configureAdRegistration(config: GlobalConfig) {
        // With no app key in the config, nothing here registers the SDK, and enableTestAds then
        // only records the flag.
        config.amazonBiddingAppKey?.let { amazonBiddingAppKey ->
            AdRegistration.getInstance(amazonBiddingAppKey, AppContext.app)
            AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
            AdRegistration.useGeoLocation(config.isLocationEnabled)
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            AdRegistration.enableTesting(testingEnabled)
        }
    }

    fun init(globalConfig: GlobalConfig) {
        // Only emissions equal to 100 trigger setup, which runs on the main thread and repeats for
        // each such emission.
        globalConfig.asObservable().filter { it == 100 }.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { configureAdRegistration(globalConfig) }.subscribe()
    }

    fun enableTestAds() {
        if (AdRegistration.isInitialized()) {
            testingEnabled = true
            AdRegistration.enableTesting(true)
        } else {
            testingEnabled = true
        }

    }

    fun getBannerLoader(isTablet: Boolean): AmazonBiddingLoader = BannerAmazonBiddingLoader(isTablet)

    fun getInterLoader(): AmazonBiddingLoader = InterAmazonBiddingLoader()
}
