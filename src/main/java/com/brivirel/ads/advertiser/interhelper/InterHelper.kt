package com.brivirel.ads.advertiser.interhelper

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.MainThread
import com.ads.config.inter.InterConfig
import com.ads.web.ConnectionManager
import com.brivirel.ads.Optimizer
import com.brivirel.android.AppContext
import com.brivirel.android.sessiontracker.SessionTracker
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * CheckResult is suppressed because the session subscription in init discards the value returned
 * by subscribe.
 */
@SuppressLint("CheckResult")
object InterHelper {

    private val interConfig: InterConfig
    private val state = State()
    private val instantLoader = InterstitialLoader()
    private val cachedLoader = InterstitialLoader()
    private val cachedListener = CachedInterListener()

    private var retryJob: Job? = null
    private var sessionJob: Job? = null

    /**
     * Runs once, on first access to the object, so both loaders get their internal listeners
     * before any public method can load or show.
     */
    init {
        interConfig = Optimizer.getInstance().interConfig

        logMessage("start initializing InterHelper")

        //Cached listeners should always be added
        registerCachedListener()
        //Instant listeners should always be added
        registerInstantListener()


        // Nothing disposes this subscription, so it stays active for the object's lifetime.
        SessionTracker.getInstance().asObservable()
            .subscribe { integer: Int -> onSessionEvent(integer) }
    }

    /**
     * Register listener to operate cached interstitial
     */
    private fun registerCachedListener() {
        cachedLoader.addInterstitialListener(cachedListener)
    }

    /**
     * Register listener to operate instant interstitial
     */
    private fun registerInstantListener() {
        instantLoader.addInterstitialListener(object : DefaultInterstitialAdListener() {
            override fun onAdLoaded(ad: MaxAd) {
                logMessage("instant inter loaded")
                InterHelperLogger.logState(state)
                // Shows as soon as loading finishes, but only while the session is active and the
                // state is not premium.
                if (state.activeUserSession && !state.premium) {
                    instantLoader.showInterstitial()
                } else {
                    logMessage("instant inter wasn't showed because of current state")
                }
            }
        })
    }

    /**
     * Log a message about the state of InterstitialManager
     *
     * @param message Message
     */
    private fun logMessage(message: String) {
        InterHelperLogger.debug("[InterstitialManager] $message")
    }

    /**
     * Add a listener to operate cached interstitial
     *
     * @param adListener Listener
     */
    fun addCachedInterstitialListener(adListener: MaxAdListener) {
        cachedLoader.addInterstitialListener(adListener)
    }

    /**
     * Add a listener to operate instant interstitial
     *
     * @param adListener Listener
     */
    fun addInstantInterstitialListener(adListener: MaxAdListener) {
        instantLoader.addInterstitialListener(adListener)
    }

    /**
     * Updates the state from session tracker events; on session start the cached
     * interstitial is loaded after the configured delay.
     */
    private fun onSessionEvent(sessionEvent: Int) {
        when (sessionEvent) {
            // Starts from a fresh state, then fills the cache on the main thread after
            // sessionsStartCachingDelay ms.
            101 -> {
                state.reset()
                state.activeUserSession = true

                sessionJob = GlobalScope.launch(Dispatchers.Default) {
                    logMessage("Delay before start loading cached interstitial ${interConfig.sessionsStartCachingDelay} ms")
                    delay(interConfig.sessionsStartCachingDelay)
                    withContext(Dispatchers.Main) {
                        val context = AppContext.get().applicationContext
                        loadInterToCache(context)
                    }
                }
            }
            200 -> state.activeUserSession = false
            201 -> state.activeUserSession = true
            // Also cancels the pending delayed cache load, so it cannot fire after this event.
            202 -> {
                state.activeUserSession = false
                sessionJob?.cancel()
            }
        }
    }

    private fun scheduleRetry(retryDelay: Long) {
        retryJob = GlobalScope.launch(Dispatchers.Default) {
            logMessage("schedule retry load cached inter, delay $retryDelay ms")
            delay(retryDelay)
            withContext(Dispatchers.Main) {
                cachedLoader.reload()
            }
        }
    }

    fun isCachedInterReady(): Boolean {
        return cachedLoader.isReady()
    }

    /**
     * Shows the instant interstitial if it is ready, otherwise starts loading it.
     *
     * @param context        Context
     * @param params         Params
     *
     * @return result of showing or loading the instant interstitial, `false` if it can't be processed
     */
    @MainThread
    @Synchronized
    @JvmOverloads
    fun loadAndShowInterstitial(context: Context, params: Map<String, String> = emptyMap()): Boolean {
        // Checked before premium and readiness, so nothing is loaded or shown while an advert
        // activity is in front.
        return if (Optimizer.getInstance().isAdvertActivityOnForeground) {
            val foregroundActivity =
                SessionTracker.getInstance().foregroundActivity
            val activityName =
                if (foregroundActivity != null) foregroundActivity.javaClass.name else "NOT EXISTS"
            logMessage("can't process showFullscreenAd because advert activity [$activityName] on foreground")
            InterHelperLogger.logState(state)
            false
        } else if (state.premium) {
            logMessage("can't load instant inter: state is premium")
            false
        } else if (instantLoader.isReady()) {
            instantLoader.showInterstitial(params)
        } else {
            instantLoader.loadInterstitial(
                context,
                interConfig.key,
                interConfig.interAwaitTime,
                params
            )
        }
    }

    /**
     * Prepare an interstitial for future showing
     *
     * @param context
     */
    @MainThread
    @Synchronized
    fun loadInterToCache(context: Context): Boolean {
        val adUnitId = interConfig.cachedKey
        logMessage("load inter to cache")
        // Every skipped case falls through to return false.
        if (adUnitId == null) {
            logMessage("can't prepare interstitial because adunit not exists")
        } else if (state.premium) {
            logMessage("can't prepare interstitial because state is premium")
            InterHelperLogger.logState(state)
        } else if (!ConnectionManager.isConnected(context)) {
            logMessage("can't prepare interstitial because not connected")
        } else {
            // A direct cache load supersedes any pending retry and restarts backoff at 1 s, even
            // when the guard below skips the load.
            retryJob?.cancel()
            cachedListener.resetRetryDelay()
            // Avoids a second request while an ad is ready, loading or on screen; in that case the
            // method returns false.
            if (!cachedLoader.isReady() && !cachedLoader.isLoading() && !cachedLoader.isShowing()) {
                return cachedLoader.loadInterstitial(context.applicationContext, adUnitId)
            }
        }
        return false
    }

    /**
     * Pause showing interstitials
     */
    fun pause() {
        InterHelperLogger.debug("[pause]")
        state.paused = true
    }

    /**
     * Remove a listener which operate cached interstitial
     *
     * @param adListener Listener
     */
    fun removeCachedInterstitialListener(adListener: MaxAdListener) {
        cachedLoader.removeInterstitialListener(adListener)
    }

    /**
     * Remove a listener which operate instant interstitial
     *
     * @param adListener Listener
     */
    fun removeInstantInterstitialListener(adListener: MaxAdListener) {
        instantLoader.removeInterstitialListener(adListener)
    }

    /**
     * Resume showing interstitials
     */
    fun resume() {
        InterHelperLogger.debug("[resume]")
        state.paused = false
    }

    /**
     * Set premium state
     *
     * @param premium Premium
     */
    fun setPremium(premium: Boolean) {
        state.premium = premium
    }

    /**
     * Show the cached interstitial if it is loaded and showing is allowed.
     *
     * @param params Params
     *
     * @return result of showing the cached interstitial, `false` if it can't be shown
     */
    @MainThread
    @Synchronized
    @JvmOverloads
    fun showCachedInter(params: Map<String, String> = emptyMap()): Boolean {
        // Any failed check returns false; this method never starts a load itself.
        if (!cachedLoader.isEnabled()) {
            logMessage("can't show cached inter: inters are disabled by config")
            return false
        }
        if (!cachedLoader.isReady()) {
            logMessage("can't show cached inter: not ready")
            return false
        }
        if (state.paused || !state.activeUserSession) {
            logMessage("can't show cached inter: inters are paused")
            return false
        }

        if (state.premium) {
            logMessage("can't show cached inter: state is premium")
            return false
        }

        return cachedLoader.showInterstitial(params)
    }

    private class CachedInterListener : DefaultInterstitialAdListener() {
        /**
         * Backoff for cached load retries: 1 s, 2 s, 4 s, 8 s, 16 s, 32 s, then capped at 60 s.
         */
        private var retryDelayMs: Long = TimeUnit.SECONDS.toMillis(1)

        fun resetRetryDelay() {
            retryDelayMs = TimeUnit.SECONDS.toMillis(1)
        }

        /**
         * Refills the cache right after each cached ad closes, subject to the same checks as any
         * loadInterToCache call.
         */
        override fun onAdHidden(ad: MaxAd) {
            logMessage("requesting cached inter reload")
            loadInterToCache(AppContext.get())
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // no retry on no fill (204) and no network (-1009)
            if (error.code != 204 && error.code != -1009) {
                // Schedules with the current delay first, then doubles it for the next failure.
                scheduleRetry(retryDelayMs)
                retryDelayMs = min(TimeUnit.MINUTES.toMillis(1), retryDelayMs * 2)
            }
        }

        /**
         * A successful load restarts backoff at 1 s.
         */
        override fun onAdLoaded(ad: MaxAd) {
            super.onAdLoaded(ad)
            resetRetryDelay()
        }
    }
}
