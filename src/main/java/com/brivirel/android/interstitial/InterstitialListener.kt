package com.brivirel.android.interstitial

/**
 * Callbacks for one interstitial request. Any failure, including showCached finding nothing
 * loaded, arrives through onInterstitialFailed with its cause.
 */
interface InterstitialListener {

    /**
     * Fires when interstitial was ready to show.
     */
    fun onInterstitialLoaded()

    /**
     * Fires when interstitial failed to load or was not found in cache.
     *
     * @param cause <code>Throwable</code> which
     * caused the operation to fail
     */
    fun onInterstitialFailed(cause: Throwable)

    /**
     * Fires when interstitial have been shown.
     */
    fun onInterstitialShown()

    /**
     * Fires when interstitial have been clicked.
     */
    fun onInterstitialClicked()

    /**
     * Fires when interstitial was closed by user
     */
    fun onInterstitialDismissed()
}
