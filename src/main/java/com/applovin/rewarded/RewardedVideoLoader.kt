/*
 * Runs retries for one rewarded ad unit. It starts loads through OptimizedRewardedVideos and, as a
 * listener, reacts to load results and to displays that were closed or failed. A load failure
 * posts a delayed retry until the configured count is reached, and a successful load cancels any
 * retry still pending. The loading flag keeps at most one request in flight.
 */
package com.applovin.rewarded

import android.os.Handler
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import timber.log.Timber

class RewardedVideoLoader(private val rewardedKey: String?) :
    RewardedVideoManagerListener() {

    private var isRewardedVideoLoading = false

    var config: RewardedVideoManagerConfig = RewardedVideoManagerConfig()
        set(value) {
            log("updateConfig retryCount = ${value.retryCount} retryInterval = ${value.retryInterval} mode = ${value.mode}")
            field = value
            resetCount()
        }

    /**
     * The no-argument Handler posts retries to the looper of the thread that constructs this
     * loader.
     */
    private val handler = Handler()

    private var attemptCount = 1
    private var retryCount = 1

    /**
     * Clears the flag before reloading because loadRewardedVideo returns early while it is set.
     */
    private val retryRunnable = Runnable {
        log("Retry loading. Retry count ${++retryCount}")
        isRewardedVideoLoading = false
        loadRewardedVideo()
    }

    private fun resetCount() {
        log("reset retry count")
        retryCount = 1
    }

    fun loadRewardedVideo() {
        log("loadRewardedVideo isRewardedVideoLoading = $isRewardedVideoLoading")
        // Only one request at a time. The flag is cleared on load, on giving up, by the retry
        // runnable, or when no foreground activity lets the load start.
        if (isRewardedVideoLoading) {
            log("Won't load video, awaiting existing loading request to complete")
            return
        }
        if (rewardedKey != null) {
            isRewardedVideoLoading = true
            log("call RewardedVideoLoader.loadRewardedVideo")
            OptimizedRewardedVideos.loadRewardedVideo(rewardedKey) { isRewardedVideoLoading = false }
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        loadRewardedVideo()
    }

    override fun onAdHidden(ad: MaxAd) {
        loadRewardedVideo()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        super.onAdLoadFailed(adUnitId, error)
        // With config.retryCount 3, failures at counts 1 and 2 schedule retries and the third
        // gives up, so there are three loads in all; a value of 1 or less never retries.
        if (retryCount < config.retryCount) {
            val interval = when (config.mode) {
                // Interval mode splits the total window: retryInterval 30000 with retryCount 3
                // waits 10000 ms before each retry, while sequential mode waits the full
                // retryInterval each time.
                RetryMode.RetryInInterval -> config.retryInterval / config.retryCount
                RetryMode.RetrySequential -> config.retryInterval
            }
            log("Plan to retry after ${interval / 1000} sec. Retry count $retryCount")
            handler.postDelayed(retryRunnable, interval)
        } else {
            log("No more try counts. Stop trying")
            isRewardedVideoLoading = false
            resetCount()
            attemptCount++
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        super.onAdLoaded(ad)
        attemptCount++
        handler.removeCallbacks(retryRunnable)
        resetCount()
        isRewardedVideoLoading = false
        log("Stop retrying. Reset retry count to $retryCount")
    }

    private fun log(text: String) {
        Timber.tag(TAG).d(text)
    }

    companion object {
        private const val TAG = "RewardedVideoLoader"
    }
}
