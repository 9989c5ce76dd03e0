package com.brivirel.bigfoot.model.events.ad

/**
 * SDK type of ads.
 */
enum class AdType {
    /**
     * Banner.
     */
    BANNER,

    /**
     * Interstitial ad.
     */
    INTERSTITIAL,

    /**
     * 'Reward by watch an ad' ad.
     */
    REWARD_VIDEO,

    /**
     * Native ad.
     */
    NATIVE,

    /**
     * App open ad.
     */
    APP_OPEN,

    /**
     * Unknown.
     */
    UNKNOWN
}
