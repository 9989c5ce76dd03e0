/*
 * Drives banner, interstitial and rewarded-video ads from one singleton ViewModel. Banner views
 * are registered per container in a map. Registering a view hides it, attaches a listener once and
 * starts a load only without premium access. That listener later shows the view when a load or
 * display succeeds. Premium-access changes and banner-config emissions are replayed over all
 * registered views, and the same access flag gates interstitials through InterHelper.
 */
package com.privelio.itranslate.app.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivirel.ads.Optimizer
import com.brivirel.ads.advertiser.interhelper.InterHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mobileads.OptimizedBannerView
import com.applovin.rewarded.RewardedVideoManager
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.tracking.TriggerSource
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.extensions.setVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@Singleton
class AdsViewModel @Inject constructor(
    val app: Application,
    val analyticsTracker: AnalyticsTracker2,
    val userSettings: UserSettings,
    val isUserPremiumUseCase: PlayPassAccessProvider
) : ViewModel() {
    /**
     * Registered banner views grouped by the caller's containerHashCode. One key may hold several
     * views, but a view appears at most once per list because loadBannerAd checks contains before
     * adding. Views leave only through destroyBannerAds, which empties a list but keeps its key.
     */
    private val optimizedBannerViewsMap: MutableMap<Int, MutableList<OptimizedBannerView>> = mutableMapOf()

    init {
        viewModelScope.launch {
            isUserPremiumUseCase.accessFlow.collect() {
                // Each emission re-runs loadBannerAd on every registered view. Those views are
                // already in their lists, so nothing is added during this iteration and no second
                // listener is attached; only the hide-then-maybe-load step repeats.
                optimizedBannerViewsMap.forEach {
                    it.value.forEach { optimizedBanner ->
                        loadBannerAd(it.key, optimizedBanner)
                    }
                }

                // Keeps InterHelper's premium flag in step with every access change, not only when
                // loadInterstitialAd runs.
                InterHelper.setPremium(isUserPremiumUseCase.hasAccess())
            }
        }

        val bannerConfig = Optimizer.getInstance().bannerConfig

        bannerConfig
            .asObservable()
            // re-apply banner visibility only when the config emits 100
            .filter { it == 100 }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // When the config is disabled, every banner is hidden without a load. When
                // enabled, banners reload only for users without access, and the listener checks
                // isEnabled again before showing.
                if (bannerConfig.isEnabled) {
                    optimizedBannerViewsMap.forEach {
                        it.value.forEach { optimizedBanner ->
                            showHideBannerAd(optimizedBanner, !isUserPremiumUseCase.hasAccess())
                        }
                    }
                } else {
                    optimizedBannerViewsMap.forEach {
                        it.value.forEach { optimizedBanner ->
                            showHideBannerAd(optimizedBanner, false)
                        }
                    }
                }
            }
            .subscribe()

        // Registered once at construction, so any instant interstitial displayed afterwards, from
        // any caller, records in userSettings that an interstitial was shown, after the base
        // listener's own handling.
        InterHelper.addInstantInterstitialListener(object : BaseInterstitialListener(analyticsTracker) {
            override fun onAdDisplayed(ad: MaxAd) {
                super.onAdDisplayed(ad)
                userSettings.setInterstitialAdShown(true)
            }
        })
    }

    /**
     * Always hides first; only a later onAdLoaded or onAdDisplayed from the listener attached in
     * loadBannerAd makes the view visible again. With show false no load starts, so the view stays
     * hidden.
     */
    private fun showHideBannerAd(bannerView: OptimizedBannerView, show: Boolean) {
        bannerView.setVisible(false)
        if (show) bannerView.loadAd()
    }

    fun destroyBannerAds(containerHashCode: Int) {
        // Iterates a copy made by toList() because the loop removes from the live list. An unknown
        // key does nothing.
        optimizedBannerViewsMap[containerHashCode]?.toList()?.forEach {
            it.destroy()
            optimizedBannerViewsMap[containerHashCode]?.remove(it)
        }
    }

    fun initializeRewardVideo(activity: Activity) {
        RewardedVideoManager.initializeRewardedVideo(activity)
    }

    fun loadBannerAd(containerHashCode: Int, bannerView: OptimizedBannerView) {
        // Computed before registration. It is true when the key is absent or the view is not yet
        // in its list: a first call for a view gives true, and a repeat call from the access-flow
        // collector gives false. This limits each view to one listener.
        val isNewView = optimizedBannerViewsMap[containerHashCode]?.contains(bannerView) != true
        if (optimizedBannerViewsMap.containsKey(containerHashCode)) {
            if (optimizedBannerViewsMap[containerHashCode]?.contains(bannerView) == false) {
                optimizedBannerViewsMap[containerHashCode]?.add(bannerView)
            }
        } else {
            optimizedBannerViewsMap[containerHashCode] = mutableListOf(bannerView)
        }

        // Every failure or hide callback hides the view; loaded or displayed shows it only while
        // the config enables banners and without premium access.
        if (isNewView) bannerView.addAdListener(object : BaseBannerListener(analyticsTracker) {
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                super.onAdDisplayFailed(ad, error)
                bannerView.setVisible(false)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                super.onAdDisplayed(ad)
                bannerView.setVisible(Optimizer.getInstance().bannerConfig.isEnabled && !isUserPremiumUseCase.hasAccess())
            }

            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                bannerView.setVisible(false)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                bannerView.setVisible(false)
            }

            override fun onAdLoaded(ad: MaxAd) {
                super.onAdLoaded(ad)
                bannerView.setVisible(Optimizer.getInstance().bannerConfig.isEnabled && !isUserPremiumUseCase.hasAccess())
            }
        })

        // Runs on every call, new or repeated, so premium users always get a hidden view with no
        // load.
        showHideBannerAd(bannerView, !isUserPremiumUseCase.hasAccess())
    }

    /**
     * With shouldShow false this does nothing, not even the premium-flag update.
     */
    fun loadInterstitialAd(shouldShow: Boolean) {
        if (shouldShow) {
            InterHelper.setPremium(isUserPremiumUseCase.hasAccess())

            if (!isUserPremiumUseCase.hasAccess()) {
                InterHelper.loadAndShowInterstitial(app)
            }
        }
    }

    /**
     * Returns true when no video was ready and only a load was started, so the caller must retry
     * later. Returns false when a video was shown. The listener is built on every call but
     * attached only when showing.
     */
    fun showRewardVideo(onVideoViewed: () -> Unit): Boolean {
        val rewardedVideoListener = object : BaseRewardVideoListener(analyticsTracker, userSettings) {
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                super.onAdDisplayFailed(ad, error)
                // Each terminal callback detaches this one-shot listener so it does not react to
                // later videos.
                RewardedVideoManager.removeListener(this)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onAdLoadFailed(adUnitId, error)
                RewardedVideoManager.removeListener(this)
            }

            override fun onAdHidden(ad: MaxAd) {
                super.onAdHidden(ad)
                RewardedVideoManager.removeListener(this)
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                super.onUserRewarded(ad, reward)
                RewardedVideoManager.removeListener(this)
                // The callback runs only on reward; a failure or a close without reward just
                // detaches the listener.
                onVideoViewed()
            }
        }

        RewardedVideoManager.apply {
            if (hasVideo()) {
                addListener(rewardedVideoListener)
                showRewardedVideo()
            } else {
                loadRewardedVideo()
                return true
            }
        }
        return false
    }

    /**
     * Set only by showRewardVideoWithPreScreen when a video is ready. Reading either field before
     * that throws UninitializedPropertyAccessException, and each new call overwrites the previous
     * pair.
     */
    lateinit var rewardVideoTrigger: TriggerSource
    lateinit var rewardVideoCallback: () -> Unit

    /**
     * Uses the same return convention as showRewardVideo. Instead of showing directly, it stores
     * the trigger and callback in the fields above and opens RewardVideoPreScreenActivity; no
     * listener is attached here.
     */
    fun showRewardVideoWithPreScreen(context: Context, trigger: TriggerSource, onVideoViewed: () -> Unit): Boolean {
        RewardedVideoManager.apply {
            if (hasVideo()) {
                rewardVideoTrigger = trigger
                rewardVideoCallback = onVideoViewed
                context.startActivity(Intent(context, RewardVideoPreScreenActivity::class.java))
            } else {
                loadRewardedVideo()
                return true
            }
        }
        return false
    }

    val onRewardVideoPreScreenContinue: SingleLiveEvent<RewardVideoPreScreenCloseData> = SingleLiveEvent()
    val onRewardVidePreScreenTrial: SingleLiveEvent<TriggerSource> = SingleLiveEvent()

    /**
     * Pairs a trigger with its callback so both travel together through
     * onRewardVideoPreScreenContinue.
     */
    data class RewardVideoPreScreenCloseData(val trigger: TriggerSource, val callback: () -> Unit)
}
