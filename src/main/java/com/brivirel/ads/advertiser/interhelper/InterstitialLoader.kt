/*
 * Wraps a single OptimizedInterstitial: it loads the ad on demand, shows it once ready and
 * forwards every MaxAdListener callback to the registered listeners. Both timers run through one
 * Handler. An await timeout set by loadInterstitial cancels a slow load, and after onAdLoaded a
 * time-to-live timer either reloads the ad or discards it. The sessionStarted flag and the
 * teardown of a showing ad are driven by SessionTracker events, subscribed to in init. Callers
 * load first, call showInterstitial once isReady is true, and call destroy to end the subscription
 * and release the ad.
 */
package com.brivirel.ads.advertiser.interhelper

import android.content.Context
import android.os.Handler
import android.os.Message
import com.ads.config.inter.InterConfig
import com.ads.web.ConnectionManager
import com.brivirel.ads.Optimizer
import com.brivirel.android.sessiontracker.SessionTracker
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mobileads.OptimizedInterstitial
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.TimeUnit

class InterstitialLoader : MaxAdListener {

    private val config: InterConfig = Optimizer.getInstance().interConfig
    /**
     * Delay in milliseconds between onAdLoaded and the expiry action. It is read at each load, so
     * a change affects the next loaded ad. Defaults to one hour, 3,600,000 ms.
     */
    var interstitialTtl: Long = DEFAULT_TTL_MILLIS
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the loader
     * must be created on a thread that has one, and timer actions run there.
     */
    private val handler = Handler(::handleMessage)
    /**
     * Copy-on-write set: duplicate listeners are ignored, and listeners may add or remove
     * themselves while a callback loop is iterating.
     */
    private val listeners = CopyOnWriteArraySet<MaxAdListener>()

    /**
     * Created lazily by loadInterstitial and reused for later loads; null again after any destroy
     * path.
     */
    private var interstitial: OptimizedInterstitial? = null
    /**
     * Last ad reported by onAdLoaded, kept so destroyShowingInterstitial can send a hidden event
     * for it.
     */
    private var loadedAd: MaxAd? = null
    private var sessionStarted: Boolean = false
    private var sessionSubscription: Disposable? = null

    init {
        sessionSubscription = SessionTracker.getInstance().asObservable()
            .subscribe { event -> onSessionEvent(event) }
    }

    fun addInterstitialListener(adListener: MaxAdListener) {
        listeners.add(adListener)
    }

    /**
     * Acts only while a load is in flight. The ad is destroyed, so the next loadInterstitial
     * builds a new one, and listeners receive a load failure with an empty ad unit id.
     */
    fun cancelLoading() {
        if (isLoading()) {
            log("cancel loading")
            destroyInterstitial()
            listeners.forEach {
                it.onAdLoadFailed(
                    "",
                    MaxErrorImpl("Interstitial await time expired")
                )
            }
        }
    }

    fun destroy() {
        log("destroy")
        sessionSubscription?.dispose()
        sessionSubscription = null
        destroyInterstitial()
    }

    /**
     * Each state query logs its result, so polling these methods writes one log line per call.
     */
    fun isEnabled(): Boolean {
        return config.isEnabled.apply {
            log("isEnabled=$this")
        }
    }

    fun isLoading(): Boolean {
        return (interstitial?.isLoading == true).apply {
            log("isLoading=$this")
        }
    }

    fun isReady(): Boolean {
        return (interstitial?.isReady == true).apply {
            log("isReady=$this")
        }
    }

    fun isShowing(): Boolean {
        return (interstitial?.isShowing == true).apply {
            log("isShowing=$this")
        }
    }

    /**
     * Checks run in order: config, ad unit, connectivity, foreground activity. Any failure returns
     * false without loading. adUnit and params apply only when a new ad is created, so a call on
     * an existing instance keeps its earlier unit and extras. Returns true only when loadAd was
     * actually issued.
     */
    @JvmOverloads
    fun loadInterstitial(
        context: Context,
        adUnit: String?,
        timeout: Long = 0L,
        params: Map<String, String> = emptyMap()
    ): Boolean {
        if (!isEnabled()) {
            log("disabled by config")
            return false
        }
        if (adUnit == null) {
            log("adUnit empty")
            return false
        }

        if (!ConnectionManager.isConnected(context)) {
            log("no connection")
            return false
        }

        var interstitial = this.interstitial
        if (interstitial == null) {
            val activity = Optimizer.extractActivity(context)
            if (activity == null) {
                log("skip load Interstitial. application is not in foreground")
                return false
            }
            interstitial = OptimizedInterstitial(
                activity,
                adUnit
            ).apply {
                addAdListener(this@InterstitialLoader)
                setLocalExtras(params)
            }
            this.interstitial = interstitial
        }
        if (!interstitial.isReady && !interstitial.isLoading) {
            log("load Interstitial")
            interstitial.loadAd()

            // A timeout of 0 schedules nothing. For example, timeout 5000 posts
            // ACTION_AWAIT_TIME_EXPIRED, and if the ad is still loading 5 s later, cancelLoading
            // fails it.
            if (timeout != 0L) {
                log("schedule await in $timeout ms")
                scheduleMessage(ACTION_AWAIT_TIME_EXPIRED, timeout)
            }
            return true
        } else {
            log("skip load Interstitial. ready=${interstitial.isReady}, loading=${interstitial.isLoading}")
            return false
        }
    }

    /**
     * MaxAdListener
     */

    override fun onAdClicked(ad: MaxAd) {
        log("interstitial clicked")
        listeners.forEach {
            it.onAdClicked(ad)
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        log("interstitial display failed")
        listeners.forEach {
            it.onAdDisplayFailed(ad, error)
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        log("interstitial displayed")
        // Stopping the expiry timer here keeps the TTL action from reloading or destroying an ad
        // while it is on screen.
        cancelMessage(ACTION_EXPIRED)
        listeners.forEach {
            it.onAdDisplayed(ad)
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        log("interstitial dismissed")
        listeners.forEach {
            it.onAdHidden(ad)
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        log("interstitial failed")
        listeners.forEach {
            it.onAdLoadFailed(adUnitId, error)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        log("interstitial loaded")
        loadedAd = ad
        listeners.forEach {
            it.onAdLoaded(ad)
        }
        // The load succeeded, so the await timeout no longer applies. The TTL clock starts now and
        // replaces any earlier expiry message.
        cancelMessage(ACTION_AWAIT_TIME_EXPIRED)
        scheduleMessage(ACTION_EXPIRED, interstitialTtl)
    }

    /**
     * Reloads the same instance with no readiness check and no await timeout.
     */
    fun reload() {
        interstitial?.let {
            log("reload Interstitial")
            it.loadAd()
        }
    }

    fun removeInterstitialListener(adListener: MaxAdListener) {
        listeners.remove(adListener)
    }

    /**
     * Extras passed here replace those set at creation before showAd runs; null keeps the current
     * ones.
     */
    fun showInterstitial(params: Map<String, String>? = null): Boolean {
        return if (isReady()) {
            log("show Interstitial")
            if (params != null) {
                interstitial?.setLocalExtras(params)
            }
            interstitial?.showAd()
            true
        } else {
            log("can't show Interstitial")
            false
        }
    }

    private fun cancelMessage(action: Int) {
        handler.removeMessages(action)
    }

    private fun destroyInterstitial() {
        log("destroy Interstitial, exists: ${interstitial != null}")
        interstitial?.let { interstitial ->
            interstitial.removeAdListener(this)
            interstitial.destroy()
        }
        interstitial = null
        loadedAd = null
    }

    /**
     * Does nothing unless an ad is currently showing. Fields are cleared and the listener is
     * detached before destroy, so callbacks from the torn-down ad no longer reach this loader;
     * listeners get onAdHidden directly instead.
     */
    private fun destroyShowingInterstitial() {
        val interstitial = this.interstitial
        val loadedAd = this.loadedAd
        if (interstitial != null && interstitial.isShowing) {
            log("destroy showing Interstitial")
            this.interstitial = null
            this.loadedAd = null
            interstitial.removeAdListener(this)
            if (loadedAd != null) {
                onAdHidden(loadedAd)
            }
            interstitial.destroy()
            // Close the advert activity if it is in foreground at this moment.
            if (Optimizer.getInstance().isAdvertActivityOnForeground) {
                SessionTracker.getInstance().foregroundActivity?.finish()
            }
        }
    }

    private fun handleMessage(action: Message): Boolean {
        when (action.what) {
            ACTION_AWAIT_TIME_EXPIRED -> {
                log("received action: interstitial await time expired")
                cancelLoading()
            }
            ACTION_EXPIRED -> {
                log("received action: loaded interstitial expired")
                // An expired ad is refreshed only inside a started session. Otherwise it is
                // released, and the next loadInterstitial creates a new one.
                if (sessionStarted) {
                    reload()
                } else {
                    log("skip reload interstitial. reason: session not started")
                    destroyInterstitial()
                }
            }
        }
        // Returning true tells Handler the message was handled.
        return true
    }

    private fun log(message: String) {
        InterHelperLogger.debug("[InterstitialManager] $message")
    }

    // Event codes come from the session tracker.
    private fun onSessionEvent(event: Int) {
        // Only codes 101, 200 and 202 have effects. The first two set and clear sessionStarted,
        // which the expiry action reads, and 202 tears down a showing ad.
        when (event) {
            101 -> {
                sessionStarted = true
            }
            200 -> {
                sessionStarted = false
            }
            202 -> {
                destroyShowingInterstitial()
            }
            else -> Unit
        }
    }

    private fun scheduleMessage(action: Int, delay: Long) {
        // Cancelling first keeps at most one pending message per action, so a new load restarts
        // its timer instead of adding a second one.
        cancelMessage(action)
        handler.sendEmptyMessageDelayed(action, delay)
    }

    companion object {

        private val DEFAULT_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)

        private const val ACTION_AWAIT_TIME_EXPIRED = 2

        // loaded interstitial expired after its time to live
        private const val ACTION_EXPIRED = 1
    }
}
