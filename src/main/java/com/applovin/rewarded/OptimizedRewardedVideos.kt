/*
 * Forwards rewarded ad calls to MaxRewardedAd instances, looked up per ad unit on each call, and
 * holds back loading until the optimizer's initialization-state stream emits. Load subscriptions
 * are tracked per unit, so a new load for one unit cancels only that unit's earlier pending
 * subscription. Every emission, whatever its value, tries a load with the current foreground
 * activity, or runs the caller's fallback when there is none. Setting a null listener cancels the
 * pending subscriptions of all units at once.
 */
package com.applovin.rewarded

import android.app.Activity
import com.brivirel.ads.Optimizer
import com.brivirel.ads.OptimizerLog
import com.brivirel.android.sessiontracker.SessionTracker
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object OptimizedRewardedVideos {
    private const val TAG = "OptimizedRewardedVideos"

    @Suppress("MemberVisibilityCanBePrivate")
    private var mDisposables = CompositeDisposable()

    /**
     * Maps each ad unit to its live load subscription, which is also held in mDisposables.
     */
    private val mLoadSubscriptions = HashMap<String, Disposable>()

    @JvmStatic
    fun getRewardedAd(adUnit: String, activity: Activity): MaxRewardedAd {
        return MaxRewardedAd.getInstance(adUnit, activity)
    }

    @JvmStatic
    fun hasRewardedVideo(adUnit: String, activity: Activity): Boolean {
        return getRewardedAd(adUnit, activity).isReady
    }

    @JvmStatic
    fun loadRewardedVideo(adUnit: String, onNoActivity: () -> Unit = {}) {
        OptimizerLog.d(
            TAG, "Request load ad. Optimizer initialized: %b",
            Optimizer.getInstance().isInitializationFinished
        )
        // Each call replaces this ad unit's previous subscription, kept until a null listener is set.
        mLoadSubscriptions.remove(adUnit)?.let { mDisposables.remove(it) }
        // CompositeDisposable.remove just above has already disposed the superseded subscription;
        // the also block stores the new one under the same unit key so the next call for this unit
        // can find it.
        mDisposables.add(
            Optimizer.getInstance()
                .initializationStateObservable
                .subscribe {
                    OptimizerLog.d(
                        TAG,
                        "Load ad. Optimizer initialized: %b",
                        Optimizer.getInstance().isInitializationFinished
                    )
                    // With no foreground activity, nothing loads and onNoActivity runs instead.
                    SessionTracker.getInstance().foregroundActivity?.let {
                        getRewardedAd(adUnit, it).loadAd()
                    } ?: onNoActivity()
                }.also { mLoadSubscriptions[adUnit] = it }
        )
    }

    @JvmStatic
    fun setRewardedVideoListener(
        listener: MaxRewardedAdListener?,
        adUnit: String,
        activity: Activity
    ) {
        getRewardedAd(adUnit, activity).setListener(listener)

        if (listener == null) {
            // Uses dispose rather than clear because a disposed composite would dispose every
            // later addition; swapping in a new one lets later loads subscribe again.
            mDisposables.dispose()
            mDisposables = CompositeDisposable()
        }
    }

    @JvmStatic
    fun setRewardedVideoRequestListener(
        listener: MaxAdRequestListener?,
        adUnit: String,
        activity: Activity
    ) {
        getRewardedAd(adUnit, activity).setRequestListener(listener)
    }

    @JvmStatic
    fun setRewardedVideoRevenueListener(
        listener: MaxAdRevenueListener?,
        adUnit: String,
        activity: Activity
    ) {
        getRewardedAd(adUnit, activity).setRevenueListener(listener)
    }

    @JvmStatic
    fun showRewardedVideo(adUnit: String, activity: Activity) {
        getRewardedAd(adUnit, activity).showAd()
    }
}
