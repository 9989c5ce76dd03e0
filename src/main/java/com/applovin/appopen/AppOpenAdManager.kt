/*
 * Singleton entry point for app-open ads: it wires one composite listener into
 * OptimizedAppOpenAds, shows a cached ad or requests a new one, and reports ad events to
 * AnalyticsTracker. MaxOpenAppAdListenerExt fans each SDK callback out to registered listeners,
 * among them the AppOpenAdLoader that drives retries. init must run on the main thread before
 * hasAd can return true, because it sets the SDK listeners and isInitialized. interSeries is a
 * UUID passed with every analytics event and replaced each time a request starts.
 */
package com.applovin.appopen

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import com.brivirel.ads.Optimizer
import com.brivirel.ads.advertiser.AnalyticsTracker
import com.brivirel.ads.analytics.ApplovinRevenueFormatter
import com.brivirel.android.sessiontracker.SessionTracker
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRequestListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import timber.log.Timber

object AppOpenAdManager {

    const val TAG = "AppOpenAdManager"

    private var isInitialized: Boolean = false

    private val listener = MaxOpenAppAdListenerExt()

    /**
     * Passed with every analytics event and replaced in onAdRequestStarted, so all events after a
     * request carry that request's value.
     */
    private var interSeries = createAdsSeries();

    private fun createAdsSeries() = UUID.randomUUID().toString()

    private fun getActivity(): Activity? {
        return SessionTracker
            .getInstance()
            .foregroundActivity
    }

    private fun getAppOpenKey(): String? {
        return Optimizer
            .getInstance()
            .appOpenConfig
            .key
    }

    /**
     * The loader keeps the key read when this object is first initialized. Registering it as a
     * listener is what feeds load results back into its retry logic.
     */
    private var loader = AppOpenAdLoader(
        getAppOpenKey()
    ).also {
        addListener(it)
    }

    private fun log(message: String) {
        Timber.tag(TAG).d(message);
    }

    fun addListener(l: MaxAdListener) {
        listener.add(l)
    }

    /**
     * Returns false if init has not set the listeners, if no key is configured, or if no activity
     * is in the foreground. Only when all three checks pass does it ask the SDK whether an ad is
     * cached for the key.
     */
    fun hasAd(): Boolean {
        val appOpenKey = getAppOpenKey()
        return isInitialized
            && appOpenKey != null
            && getActivity() != null
            && (OptimizedAppOpenAds.hasAppOpenAd(
            appOpenKey,
            getActivity()!!
        ))
    }

    @MainThread
    fun init(context: Context) {

        // The key check sits inside the guard, so with no key the listeners are never set and a
        // later init call tries again.
        if (!isInitialized) {
            getAppOpenKey()?.let {
                // set listener once per instance
                OptimizedAppOpenAds.setAppOpenAdListener(
                    listener,
                    it,
                    context
                )
                OptimizedAppOpenAds.setAppOpenAdRevenueListener(
                    listener,
                    it,
                    context
                )
                OptimizedAppOpenAds.setAppOpenAdRequestListener(
                    listener,
                    it,
                    context
                )

                isInitialized = true
            }
        }

        // Runs on every call, so a repeated init still requests an ad when none is cached.
        if (!hasAd()) {
            loader.loadAppOpenAd()
        }
    }

    fun loadOpenAppAd() {
        if (!hasAd()) {
            loader.loadAppOpenAd()
        }
    }

    fun removeListener(l: MaxAdListener) {
        listener.remove(l)
    }

    fun showOpenAppAd() {

        // This reads a different SessionTracker property than the foregroundActivity used by
        // hasAd. Showing stops here when it is null.
        val activity = SessionTracker
            .getInstance()
            .resumedActivity

        if (activity == null) {
            log("unable to start open app add while app is in background")
            return
        }

        val appOpenKey = getAppOpenKey()
        if (hasAd() && appOpenKey != null) {
            OptimizedAppOpenAds.showAppOpenAd(
                appOpenKey,
                activity
            )
        } else {
            // Without a cached ad, the call becomes a load request, and the loader ignores it if a
            // request is already pending.
            loader.loadAppOpenAd()
        }

    }

    fun updateConfig(config: AppOpenManagerConfig) {
        loader.config = config
    }

    private class MaxOpenAppAdListenerExt : MaxAdListener, MaxAdRevenueListener, MaxAdRequestListener {

        /**
         * Copy-on-write iteration runs over a snapshot, so a listener may add or remove listeners
         * during dispatch. Adding the same listener twice has no effect, and add returns false.
         */
        private val listeners: MutableSet<MaxAdListener> = CopyOnWriteArraySet()

        fun add(l: MaxAdListener): Boolean {
            return listeners.add(l)
        }

        fun remove(l: MaxAdListener): Boolean {
            return listeners.remove(l)
        }

        override fun onAdClicked(ad: MaxAd) {

            log("onAdClicked(adUnitId='${ad.adUnitId}')")

            listeners.forEach {
                it.onAdClicked(ad)
            }

            AnalyticsTracker
                .getInstance()
                .trackAppOpenClick(
                    ad.networkName,
                    ad.adUnitId,
                    interSeries
                )
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {

            log("onAdDisplayFailed(adUnitId='${ad.adUnitId}', errorCode='${error.code}')")

            listeners.forEach {
                it.onAdDisplayFailed(ad, error)
            }
        }

        override fun onAdDisplayed(ad: MaxAd) {

            log("onAdDisplayed(adUnitId='${ad.adUnitId}')")

            listeners.forEach {
                it.onAdDisplayed(ad)
            }

            AnalyticsTracker
                .getInstance()
                .trackAppOpenImp(
                    ad.networkName,
                    ad.adUnitId,
                    interSeries
                )

        }

        override fun onAdHidden(ad: MaxAd) {

            log("onAdHidden(adUnitId='${ad.adUnitId}')")

            listeners.forEach {
                it.onAdHidden(ad)
            }

            AnalyticsTracker
                .getInstance()
                .trackAppOpenClose(
                    ad.networkName,
                    ad.adUnitId,
                    interSeries
                )
        }

        /**
         * Listeners run before analytics, so the loader has already posted or abandoned its retry
         * by the time the error is tracked.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

            log("onAdLoadFailed(adUnitId='${adUnitId}', errorCode='${error.code}')")

            listeners.forEach {
                it.onAdLoadFailed(adUnitId, error)
            }
            AnalyticsTracker
                .getInstance()
                .trackAppOpenError(
                    adUnitId,
                    error.code,
                    error.message,
                    interSeries
                )
        }

        override fun onAdLoaded(ad: MaxAd) {

            log("onAdLoaded(adUnitId='${ad.adUnitId}')")

            listeners.forEach {
                it.onAdLoaded(ad)
            }
        }

        override fun onAdRequestStarted(adUnitId: String) {

            log("onAdLoaded(adUnitId='${getAppOpenKey()}')")

            // A new series starts with each request, including each retry made by the loader.
            // Errors and later events therefore carry the series of the latest request.
            interSeries = createAdsSeries()

            AnalyticsTracker
                .getInstance()
                .trackAppOpenRequest(
                    getAppOpenKey(),
                    interSeries
                )

        }

        override fun onAdRevenuePaid(ad: MaxAd) {
            // Revenue is not tracked when no activity is in the foreground, because the formatter
            // is given that activity.
            getActivity()?.let { activity ->
                val values = ApplovinRevenueFormatter.format(
                    ad,
                    activity
                )
                AnalyticsTracker
                    .getInstance()
                    .trackRevenue(
                        values,
                        interSeries
                    )
            }
        }

    }
}
