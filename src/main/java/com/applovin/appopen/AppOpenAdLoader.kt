/*
 * Loads app-open ads through OptimizedAppOpenAds and retries failed loads on a Handler timer. The
 * isAppOpenAdLoading flag allows only one request at a time. Load results reach this loader
 * because the manager registers it as a listener. Each failure either schedules retryRunnable or
 * ends the cycle. retryCount counts attempts in the current cycle and is reset on success, on
 * giving up, and whenever config is replaced.
 */
package com.applovin.appopen

import android.os.Handler
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import timber.log.Timber

internal class AppOpenAdLoader(
    private val appOpenKey: String?
) : AppOpenManagerListener() {

    private var isAppOpenAdLoading = false

    var config = AppOpenManagerConfig()
        set(value) {
            log("updateConfig retryCount = ${value.retryCount} retryInterval = ${value.retryInterval} mode = ${value.mode}")
            field = value
            // Replacing the config starts a fresh retry cycle, so the new retryCount limit applies
            // from the first attempt.
            resetCount()
        }

    private var attemptCount = 1

    private var retryCount = 1

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the loader, so
     * retries run on that thread.
     */
    private val handler = Handler()

    private fun log(message: String) {
        Timber.tag(TAG).d(message);
    }

    private fun resetCount() {
        log("reset retry count")
        retryCount = 1
    }

    fun loadAppOpenAd() {
        log("loadAppOpenAd isAppOpenAdLoading = $isAppOpenAdLoading")
        if (isAppOpenAdLoading) {
            log("Won't load ad, awaiting existing loading request to complete")
            return
        }

        if (appOpenKey == null) {
            log("no open app aad unit found")
            return
        }

        isAppOpenAdLoading = true

        log("call OptimizedAppOpenAds.loadAppOpenAd")

        // The flag is cleared only by this callback, by a final failure, by onAdLoaded, or by
        // retryRunnable.
        OptimizedAppOpenAds.loadAppOpenAd(
            appOpenKey
        ) { isAppOpenAdLoading = false }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        loadAppOpenAd()
    }

    override fun onAdHidden(ad: MaxAd) {
        loadAppOpenAd()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        super.onAdLoadFailed(adUnitId, error)
        // With the default config of 3 tries, failures at retryCount 1 and 2 schedule a retry and
        // the failure at 3 stops, so one cycle makes three load requests.
        if (retryCount < config.retryCount) {

            val retryInterval = when (config.mode) {
                AppOpenRetryMode.RetryInInterval -> {
                    // Spreads the total across the tries: 30000 ms / 3 gives a 10000 ms wait
                    // before each retry.
                    config.retryInterval / config.retryCount
                }
                AppOpenRetryMode.RetrySequential -> {
                    config.retryInterval
                }
            }

            log("Plan to retry after ${retryInterval / 1000} sec. Retry count $retryCount")

            handler.postDelayed(retryRunnable, retryInterval)

        } else {
            log("No more try counts. Stop trying")
            isAppOpenAdLoading = false
            resetCount()
            attemptCount++
        }

    }

    override fun onAdLoaded(ad: MaxAd) {
        super.onAdLoaded(ad)
        attemptCount++

        handler.removeCallbacks(retryRunnable)
        resetCount()

        isAppOpenAdLoading = false
        log("Stop retrying. Reset retry count to $retryCount")
    }

    private val retryRunnable = Runnable {
        log("Retry loading. Retry count ${++retryCount}")
        // The flag is still true from the failed request, so it is cleared here or loadAppOpenAd
        // would refuse to start the retry.
        isAppOpenAdLoading = false
        loadAppOpenAd()
    }

    companion object {
        private const val TAG = "AppOpenAdLoader"
    }

}
