/*
 * Loads interstitial bids, reading the slot and enable flag from the current interstitial config
 * on every access and building an interstitial size for that slot.
 */
package com.brivirel.ads.bidding

import com.ads.config.inter.InterConfig
import com.amazon.device.ads.DTBAdSize
import com.brivirel.ads.Optimizer

internal class InterAmazonBiddingLoader : AmazonBiddingLoader() {

    private val interConfig: InterConfig get() = Optimizer.getInstance().interConfig

    override val amazonBiddingSlot: String? get() = interConfig.amazonBiddingSlot

    override fun getSize(): DTBAdSize = DTBAdSize.DTBInterstitialAdSize(amazonBiddingSlot)

    override fun isAmazonBiddingEnabled() = interConfig.isAmazonBiddingEnabled
}
