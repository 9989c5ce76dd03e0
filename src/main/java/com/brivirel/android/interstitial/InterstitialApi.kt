package com.brivirel.android.interstitial

/**
 * Two entry points: load and then show in one call, or show only an interstitial that is already
 * loaded.
 */
interface InterstitialApi {
    /**
     * Load and show an interstitial.
     *
     * @param marketingContext marketing context
     * @param listener interstitial listener
     */
    fun loadAndShow(marketingContext: Map<String, String>, listener: InterstitialListener)

    /**
     * Try to show loaded interstitial.
     *
     * @param marketingContext marketing context
     * @param listener interstitial listener
     */
    fun showCached(marketingContext: Map<String, String>, listener: InterstitialListener)
}
