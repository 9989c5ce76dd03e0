/*
 * Exposes a single rewarded ad unit, whose key comes from the optimizer's rewarded config, for
 * initialization, readiness checks, loading, showing and listener registration. Initialization
 * attaches one internal object to the ad as its ad, revenue and request listener. That object
 * passes callbacks on to registered listeners and reports requests, errors, closes and revenue to
 * the analytics tracker. RewardedVideoLoader is registered as one of those listeners when this
 * object is created, so its retry logic sees every load and display result.
 */
package com.applovin.rewarded

import android.app.Activity
import android.os.Looper
import androidx.annotation.MainThread
import com.brivirel.ads.Optimizer
import com.brivirel.ads.advertiser.AnalyticsTracker
import com.brivirel.ads.analytics.ApplovinRevenueFormatter
import com.brivirel.android.sessiontracker.SessionTracker
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

object RewardedVideoManager {

    private class MaxRewardedAdListenerExt :
        MaxRewardedAdListener,
        MaxAdRevenueListener,
        MaxAdRequestListener {
        /**
         * A copy-on-write set, so listeners can be added or removed during dispatch without
         * breaking the iteration, and adding the same listener twice has no effect.
         */
        private val listeners = CopyOnWriteArraySet<MaxRewardedAdListener>()

        override fun onAdClicked(ad: MaxAd) {
            log("onAdClicked(adUnitId='${ad.adUnitId}')")

            listeners.forEach { it.onAdClicked(ad) }
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            log("onAdDisplayFailed(adUnitId='${ad.adUnitId}', errorCode='${error.code}')")

            listeners.forEach { it.onAdDisplayFailed(ad, error) }
        }

        override fun onAdDisplayed(ad: MaxAd) {
            log("onAdDisplayed(adUnitId='${ad.adUnitId}')")

            listeners.forEach { it.onAdDisplayed(ad) }
        }

        override fun onAdHidden(ad: MaxAd) {
            log("onAdHidden(adUnitId='${ad.adUnitId}')")

            listeners.forEach { it.onAdHidden(ad) }

            AnalyticsTracker.getInstance().trackRewardedClose(
                ad.networkName,
                ad.adUnitId,
                rewardedSeries
            )
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            log("onAdLoadFailed(adUnitId='$adUnitId', errorCode='${error.code}')")

            listeners.forEach { it.onAdLoadFailed(adUnitId, error) }

            AnalyticsTracker.getInstance().trackRewardedError(
                adUnitId,
                error.code,
                error.message,
                rewardedSeries
            )
        }

        override fun onAdLoaded(ad: MaxAd) {
            log("onAdLoaded(adUnitId='${ad.adUnitId}')")

            listeners.forEach { it.onAdLoaded(ad) }
        }

        override fun onAdRequestStarted(adUnitId: String) {
            log("onAdLoaded(adUnitId='$rewardedKey')")

            // Each request gets a fresh UUID series, which later error, close and revenue events
            // reuse until the next request, so analytics can group them.
            rewardedSeries = createAdsSeries()
            AnalyticsTracker.getInstance().trackRewardedRequest(rewardedKey, rewardedSeries)
        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            // Revenue is reported only while a foreground activity exists to pass to the
            // formatter.
            getActivity()?.let {
                val revenue = ApplovinRevenueFormatter.format(ad, it)
                AnalyticsTracker.getInstance().trackRevenue(revenue, rewardedSeries)
            }
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            log("onUserRewarded(adUnitIds='${ad.adUnitId}')")

            listeners.forEach { it.onUserRewarded(ad, reward) }
        }

        fun add(l: MaxRewardedAdListener) = listeners.add(l)

        fun remove(l: MaxRewardedAdListener) = listeners.remove(l)
    }

    const val TAG = "RewardedVideoManager"

    private fun createAdsSeries(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Starts with a random id so that events before the first request still carry a series.
     */
    private var rewardedSeries = createAdsSeries()

    private var isInitialized = false
    /**
     * Read once, when the object is first used; a null key means initialization and loading never
     * start.
     */
    private val rewardedKey = Optimizer.getInstance().rewardedConfig.key
    private val listener = MaxRewardedAdListenerExt()
    private var loader = RewardedVideoLoader(rewardedKey)

    private fun getActivity(): Activity? {
        return SessionTracker.getInstance().foregroundActivity
    }

    @MainThread
    private fun init(activity: Activity) {
        // The wiring runs once, and only with a non-null key; with a null key isInitialized stays
        // false and each call tries again.
        if (!isInitialized) {
            rewardedKey?.let {
                MaxRewardedAd.getInstance(it, activity).also { staticState ->
                    listener.let {
                        OptimizedRewardedVideos.setRewardedVideoListener(it, rewardedKey, activity)
                        OptimizedRewardedVideos.setRewardedVideoRevenueListener(
                            it,
                            rewardedKey,
                            activity
                        )
                        OptimizedRewardedVideos.setRewardedVideoRequestListener(
                            it,
                            rewardedKey,
                            activity
                        )
                    }
                }

                isInitialized = true
            }
        }
        // Runs on every call, even after initialization, so calling initialize again also loads an
        // ad if none is ready.
        if (!hasVideo()) loader.loadRewardedVideo()
    }

    private fun log(text: String) {
        Timber.tag(TAG).d(text)
    }

    fun addListener(l: MaxRewardedAdListener) {
        listener.add(l)
    }

    fun hasVideo(): Boolean {
        // False whenever the object is uninitialized, the key is null or there is no foreground
        // activity.
        return isInitialized && rewardedKey != null && getActivity() != null && OptimizedRewardedVideos.hasRewardedVideo(
            rewardedKey,
            getActivity()!!
        )
    }

    fun initializeRewardedVideo(activity: Activity) {
        // init is marked @MainThread, so calls from other threads are posted to the activity's UI
        // thread and run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            init(activity)
        } else {
            activity.runOnUiThread {
                init(activity)
            }
        }
    }

    fun loadRewardedVideo() {
        if (!hasVideo()) {
            loader.loadRewardedVideo()
        }
    }

    fun removeListener(l: MaxRewardedAdListener) {
        listener.remove(l)
    }

    fun showRewardedVideo() {
        // Showing needs a resumed activity, while readiness checks use the foreground one; when no
        // ad is ready, a load starts instead of a show.
        val activity = SessionTracker.getInstance().resumedActivity
        if (activity == null) {
            log("unable to start rewarded video while app is in background")
        } else if (hasVideo() && rewardedKey != null) {
            OptimizedRewardedVideos.showRewardedVideo(rewardedKey, activity)
        } else {
            loader.loadRewardedVideo()
        }
    }

    fun updateConfig(config: RewardedVideoManagerConfig) {
        // The loader's config setter resets its retry count to 1 but leaves any retry that is
        // already posted in place.
        loader.config = config
    }

    /**
     * The loader is added when the object is created, before initialization, so it receives
     * callbacks from the first load onward.
     */
    init {
        addListener(loader)
    }

}
