/*
 * Loads banner bids, reading the slot and enable flag from the current banner config on every
 * access. It requests 320x50, or 728x90 on tablets.
 */
package com.brivirel.ads.bidding

import android.util.Pair
import com.ads.config.banner.BannerConfig
import com.amazon.device.ads.DTBAdSize
import com.brivirel.ads.Optimizer

internal class BannerAmazonBiddingLoader(isTablet: Boolean) :
    AmazonBiddingLoader() {

    private var adSize: Pair<Int, Int> = Pair(320, 50)

    private val bannerConfig: BannerConfig get() = Optimizer.getInstance().bannerConfig

    init {
        if (isTablet) {
            adSize = Pair(728, 90)
        }
    }

    override val amazonBiddingSlot: String? get() = bannerConfig.amazonBiddingSlot

    /**
     * let passes the slot through unchanged, so the size carries whatever the config returns, null
     * included.
     */
    override fun getSize() = amazonBiddingSlot.let {
        DTBAdSize(adSize.first, adSize.second, it)
    }

    override fun isAmazonBiddingEnabled() = bannerConfig.isAmazonBiddingEnabled
}
