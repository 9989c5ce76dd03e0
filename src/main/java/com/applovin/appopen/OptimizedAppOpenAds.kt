/*
 * Keeps one MaxAppOpenAd for whichever ad unit was asked for last, and sends readiness checks,
 * loading, showing and listener setup through it. Asking for a different unit destroys the held ad
 * and builds a new one. Listeners set before such a switch stay on the destroyed ad, so they must
 * be set again. Loading waits on the optimizer's initialization-state stream and starts only after
 * a true value arrives while a foreground activity exists. Clearing the ad listener with null also
 * drops any pending load subscription.
 */
package com.applovin.appopen

import android.content.Context
import com.brivirel.ads.Optimizer
import com.brivirel.ads.OptimizerLog
import com.brivirel.android.sessiontracker.SessionTracker
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.ads.MaxAppOpenAd
import io.reactivex.disposables.CompositeDisposable

object OptimizedAppOpenAds {
    private const val TAG = "OptimizedAppOpenAds"

    /**
     * Null until the first lookup; after that it holds the ad for the most recently requested
     * unit.
     */
    private var appOpenAd: MaxAppOpenAd? = null

    @Suppress("MemberVisibilityCanBePrivate")
    private var mDisposables = CompositeDisposable()

    @JvmStatic
    fun getAppOpenAd(adUnit: String, context: Context): MaxAppOpenAd {
        val ad = appOpenAd
        // For the same unit the context argument is ignored and the held ad is reused, so two
        // calls with unit A return one instance.
        if (ad != null && ad.adUnitId == adUnit) return ad
        appOpenAd?.destroy()
        return MaxAppOpenAd(adUnit, context).also { appOpenAd = it }
    }

    /**
     * Asking about readiness can itself create or replace the held ad, through getAppOpenAd.
     */
    @JvmStatic
    fun hasAppOpenAd(adUnit: String, context: Context): Boolean =
        getAppOpenAd(adUnit, context).isReady

    @JvmStatic
    fun loadAppOpenAd(adUnit: String, onNoActivity: () -> Unit = {}) {
        OptimizerLog.d(
            TAG, "Request load ad. Optimizer initialized: %b",
            Optimizer.getInstance().isInitializationFinished
        )
        // Each call replaces the previous subscription. It stays live until the next call or
        // until a null listener is set, and every true emission then loads once.
        mDisposables.clear()
        mDisposables.add(
            Optimizer.getInstance()
                .initializationStateObservable
                .subscribe { initialized ->
                    if (!initialized) return@subscribe
                    OptimizerLog.d(
                        TAG,
                        "Load ad. Optimizer initialized: %b",
                        Optimizer.getInstance().isInitializationFinished
                    )
                    // With no foreground activity, nothing loads and onNoActivity runs instead.
                    SessionTracker.getInstance().foregroundActivity?.let {
                        getAppOpenAd(adUnit, it).loadAd()
                    } ?: onNoActivity()
                }
        )
    }

    @JvmStatic
    fun setAppOpenAdListener(listener: MaxAdListener?, adUnit: String, context: Context) {
        getAppOpenAd(adUnit, context).setListener(listener)
        // Uses dispose rather than clear because a disposed CompositeDisposable disposes anything
        // added to it later, so a fresh one is needed before future loads can subscribe.
        if (listener == null) {
            mDisposables.dispose()
            mDisposables = CompositeDisposable()
        }
    }

    @JvmStatic
    fun setAppOpenAdRequestListener(
        listener: MaxAdRequestListener?,
        adUnit: String,
        context: Context
    ) {
        getAppOpenAd(adUnit, context).setRequestListener(listener)
    }

    @JvmStatic
    fun setAppOpenAdRevenueListener(
        listener: MaxAdRevenueListener?,
        adUnit: String,
        context: Context
    ) {
        getAppOpenAd(adUnit, context).setRevenueListener(listener)
    }

    @JvmStatic
    fun showAppOpenAd(adUnit: String, context: Context) {
        getAppOpenAd(adUnit, context).showAd()
    }
}
