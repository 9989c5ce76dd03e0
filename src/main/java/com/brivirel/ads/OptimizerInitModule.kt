/*
 * Module entry point that configures the ad optimizer from the app's infrastructure config
 * provider and exposes interstitials through InterstitialApi. initModule reads optional settings
 * from the provider when it implements AdvertiserApi, initializes Optimizer, may enable test ads,
 * and attaches two listener adapters to InterHelper. loadAndShow and showCached then point the
 * matching adapter at the caller's InterstitialListener before asking InterHelper for an ad, so
 * MAX callbacks arrive as InterstitialListener events.
 */
package com.brivirel.ads

import android.app.Application
import com.brivirel.ads.advertiser.interhelper.InterHelper
import com.brivirel.ads.advertiser.interhelper.InterHelperLogger
import com.brivirel.android.AppContext
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.Config
import com.brivirel.android.interstitial.InterstitialApi
import com.brivirel.android.interstitial.InterstitialListener
import com.brivirel.android.module.ModuleInitializer
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class OptimizerInitModule : ModuleInitializer, InterstitialApi {

    /**
     * Instant and cached flows get separate adapters, so events from one flow never reach the
     * other flow's listener. Each adapter keeps only the latest listener set on it.
     */
    private val instantListener = InterstitialListenerAdapter()
    private val cachedListener = InterstitialListenerAdapter()

    private fun registerListeners() {
        InterHelper.addInstantInterstitialListener(instantListener)
        InterHelper.addCachedInterstitialListener(cachedListener)
    }

    override fun initModule(application: Application, config: Config) {
        val advertiserConfig = config.advertiserConfig
        // When the provider does not implement AdvertiserApi, the defaults below apply: advertiser
        // enabled, asset config not forced, empty asset path, no extra app activities and an empty
        // config URL.
        val isAdvertiserApi = PlatformsSdk.infrastructureConfigProvider is AdvertiserApi
        val isAdvertiserEnabled =
            if (isAdvertiserApi) {
                (
                    PlatformsSdk.infrastructureConfigProvider as AdvertiserApi
                ).isAdvertiserEnabled()
            } else {
                true
            }
        val useAssetConfigOnly =
            if (isAdvertiserApi) {
                (
                    PlatformsSdk.infrastructureConfigProvider as AdvertiserApi
                ).useAssetConfigOnly()
            } else {
                false
            }
        val assetConfigPath =
            if (isAdvertiserApi) {
                (
                    PlatformsSdk.infrastructureConfigProvider as AdvertiserApi
                ).advertiserDefaultConfigAssetPath()
            } else {
                ""
            }
        val activities =
            if (isAdvertiserApi) {
                (
                    PlatformsSdk.infrastructureConfigProvider as AdvertiserApi
                ).provideAppActivities()
            } else {
                emptySet()
            }

        val advertiserConfigUrl =
            if (isAdvertiserApi) {
                (PlatformsSdk.infrastructureConfigProvider as AdvertiserApi).advertiserConfigUrl()
            } else {
                ""
            }
        // When useAssetConfigOnly is set, an empty string is passed as the URL. Otherwise the
        // provider's URL wins unless it is null or blank. For example, a provider URL of "  "
        // falls back to advertiserConfig.advertiserSettingsUrl.
        Optimizer.initialize(
            application.applicationContext,
            if (useAssetConfigOnly) {
                ""
            } else {
                advertiserConfigUrl.takeIf { !it.isNullOrBlank() } ?: advertiserConfig.advertiserSettingsUrl
            },
            assetConfigPath,
            activities,
            PlatformsSdk.infrastructureConfigProvider.isDebug,
            isAdvertiserEnabled
        )
        // Test ads need both an AdvertiserApi provider and enableTestAds() returning true. The
        // check runs after Optimizer.initialize, so Optimizer.getInstance() is only called once
        // initialization has been requested.
        if (PlatformsSdk.infrastructureConfigProvider is AdvertiserApi &&
            (
                PlatformsSdk.infrastructureConfigProvider as AdvertiserApi
            ).enableTestAds()
        ) {
            Optimizer.getInstance().enableTestAds()
        }
        // The adapters are attached to InterHelper only here, so they receive callbacks only after
        // initModule has run.
        registerListeners()

        if (PlatformsSdk.infrastructureConfigProvider.isDebug) {
            InterHelperLogger.setLogLevel(5)
        }
    }

    override fun loadAndShow(marketingContext: Map<String, String>, listener: InterstitialListener) {
        // The listener is set before the request so that callbacks fired during loading reach it.
        // A later call replaces it, and any events from an earlier ad then go to the new listener.
        instantListener.setListener(listener)
        InterHelper.loadAndShowInterstitial(AppContext.get().applicationContext, marketingContext)
    }

    override fun showCached(marketingContext: Map<String, String>, listener: InterstitialListener) {
        cachedListener.setListener(listener)
        // A false return means nothing was shown, so failure is reported at once. The adapter
        // still holds this listener afterwards.
        if (!InterHelper.showCachedInter(marketingContext)) {
            listener.onInterstitialFailed(
                Exception("Cannot be show by internal reasons (not loaded, premium state, disabled, etc.)")
            )
        }
    }

    /**
     * Translates MaxAdListener callbacks into InterstitialListener calls. Both load and display
     * failures become onInterstitialFailed with an Exception carrying the MaxError message. With
     * no listener set, events are dropped.
     */
    private class InterstitialListenerAdapter : MaxAdListener {
        private var listener: InterstitialListener? = null

        fun setListener(listener: InterstitialListener?) {
            this.listener = listener
        }

        override fun onAdLoaded(maxAd: MaxAd) {
            listener?.onInterstitialLoaded()
        }

        override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
            listener?.onInterstitialFailed(Exception(maxError.message))
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            listener?.onInterstitialShown()
        }

        override fun onAdHidden(maxAd: MaxAd) {
            listener?.onInterstitialDismissed()
        }

        override fun onAdClicked(maxAd: MaxAd) {
            listener?.onInterstitialClicked()
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
            listener?.onInterstitialFailed(Exception(maxError.message))
        }
    }
}
