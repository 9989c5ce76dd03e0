/*
 * Validates the config holder and picks the config for this distribution type and premium
 * configuration. It starts the listed modules in order, then wires interstitial and billing into
 * AM4 and Amplitude ids into SdksIdentifiersProvider. Without an A/B test it clears the analytics
 * ldTrackId and finishes at once. Otherwise it subscribes to the attribution forwarder and becomes
 * initialized only when an attribution arrives. That ldTrackId comes from Houston, or from an
 * external tool that has a three-second timeout.
 */
package com.brivirel.android.init

import android.annotation.SuppressLint
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.ConfigHolder
import com.brivirel.android.config.initModuleIfExistWithConfig
import com.brivirel.android.config.initModulesIfExistWithConfig
import com.brivirel.android.config.isHoustonEnabled
import com.brivirel.android.config.isValid
import com.brivirel.android.ext.AdjustApi
import com.brivirel.android.ext.AnalyticsApi
import com.brivirel.android.ext.AppMessages4Api
import com.brivirel.android.ext.BigFootApi
import com.brivirel.android.ext.BillingApi
import com.brivirel.android.ext.TransactionManagerApi
import com.brivirel.android.houston.SimpleAttribution
import com.brivirel.android.identifiers.IdentifiersProvider
import com.brivirel.android.identifiers.SdksIdentifiersProvider
import com.brivirel.android.interstitial.InterstitialApi
import com.brivirel.android.module.Module
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * SessionTracker -> DeviceInfo -> Consent -> Amplitude -> Analytics -> Braze -> BigFoot -> AM4G ->
 * Advertiser -> Adjust -> TransactionManager -> Auth -> Web -> Houston
 */
internal class DefaultInitFlow : BaseInitFlow() {

    /**
     * CheckResult is suppressed because the Disposables of both attribution subscriptions are
     * discarded and never disposed here.
     */
    @SuppressLint("CheckResult")
    override fun init(configHolder: ConfigHolder) {
        Timber.d("DefaultInitFlow begin")
        // An invalid holder throws before any module starts.
        if (!configHolder.isValid()) throw RuntimeException("Platforms config not valid!")
        val isCustomABTestEnabled = infrastructureConfigProvider.isCustomABTest
        Timber.d("custom AB test is $isCustomABTestEnabled")
        // The lookup is two-level and only looks inside the first distribution whose type matches,
        // taking its first entry with an equal premiumConfiguration. A miss at either level yields
        // null.
        val config = configHolder
            .platformDistributionConfigs
            .firstOrNull {
                it.distributionType == PlatformsSdk.distributionType
            }
            ?.configs
            ?.firstOrNull {
                it.premiumConfiguration == PlatformsSdk.premiumConfiguration
            }
        // With no matching config nothing is initialized, and initialized stays false.
        if (config != null) {
            // Either flag enables the attribution path. For example, if Houston is disabled in the
            // config but a custom A/B test is on, the flow still waits for an ldTrackId.
            val isAbTestEnable = config.isHoustonEnabled || isCustomABTestEnabled
            Timber.d("Platforms SDK's A/B test mode is enabled: $isAbTestEnable")
            Timber.d("Initializing platforms SDK's: Session Tracker -> BigFot -> AM4G -> Advertiser -> Adjust -> TransactionManager -> Auth -> Web")
            val amplitudeModule = Module.Amplitude
            val analyticsModule = Module.Analytics
            val am4gModule = Module.Am4
            val advertiserModule = Module.Advertiser

            // The bridging casts below run after this call, so they see these initializers. The
            // AM4 initializer is cast without a safe cast, so it must implement AppMessages4Api
            // whenever an advertiser or billing API is present.
            initModulesIfExistWithConfig(
                config = config,
                Module.SessionTracker,
                Module.DeviceInfo,
                Module.Consent,
                amplitudeModule,
                analyticsModule,
                Module.Braze,
                Module.BigFoot,
                am4gModule,
                advertiserModule,
                Module.Adjust,
                Module.TransactionManager,
                Module.Auth,
                Module.Web,
            )

            (advertiserModule.moduleInitializer as? InterstitialApi)
                ?.let { api ->
                    (am4gModule.moduleInitializer as AppMessages4Api).setInterstitialApi(api)
                }
            (Module.Billing.moduleInitializer as? BillingApi)
                ?.let { api ->
                    (am4gModule.moduleInitializer as AppMessages4Api).setBillingBridge(
                        api.provideBillingBridge()
                    )
                }
            (amplitudeModule.moduleInitializer as? IdentifiersProvider)
                ?.let { identifiersProvider ->
                    SdksIdentifiersProvider.amplitudeIdentifiersProvider = identifiersProvider
                }

            // On this path initialized is true as soon as init returns.
            if (!isAbTestEnable) {
                Timber.d("no AB Test")
                (analyticsModule.moduleInitializer as AnalyticsApi).setLdTrackId(null)
                initialized = true
                Timber.d("initialization finished")
                return
            }

            // This is declared before the listener so the listener can cancel it. It is assigned
            // only in the custom A/B branch, so elsewhere dispose is skipped.
            var timeout: Disposable? = null

            Timber.d("start waiting for attribution")

            // Runs for each emission. It stores the id on config and forwards it to Adjust,
            // TransactionManager, Analytics and AM4, whose initializers are hard-cast. BigFoot
            // gets it tagged "on_start" only when the attribution is initial.
            val attributionListener = { attribution: SimpleAttribution ->
                Timber.d("attribution is ready")
                timeout?.dispose()
                config.ldTrack = attribution.ldTrackId

                Timber.d("got ldTrackId ${attribution.ldTrackId}, going to track config to adjust")
                (Module.Adjust.moduleInitializer as AdjustApi)
                    .trackLdTrackId(attribution.ldTrackId, config)

                (Module.TransactionManager.moduleInitializer as TransactionManagerApi)
                    .setLdTrackId(attribution.ldTrackId)

                (Module.Analytics.moduleInitializer as AnalyticsApi)
                    .setLdTrackId(attribution.ldTrackId)

                (Module.Am4.moduleInitializer as AppMessages4Api)
                    .setLdTrackId(attribution.ldTrackId)

                if (attribution.initial) {
                    (Module.BigFoot.moduleInitializer as? BigFootApi)?.setLdTrackId(
                        attribution.ldTrackId,
                        "on_start"
                    )
                }

                initialized = true
                Timber.d("initialization finished")
            }

            // Errors are only logged, so an error leaves initialized false.
            val attributionErrorListener = { error: Throwable ->
                Timber.e(error, "Error occurred during attribution forwarding")
            }

            // The listeners are attached before Houston is initialized below.
            PlatformsSdk.attributionForwarder.attributionSubject.subscribe(
                attributionListener,
                attributionErrorListener
            )

            // Reattributions go to Adjust as a sub id and to BigFoot as "redistribute". They leave
            // config, initialized and the other modules untouched.
            val reattributionListener: (SimpleAttribution) -> Unit = { attribution ->
                (Module.Adjust.moduleInitializer as AdjustApi)
                    .trackSubLdTrackId(attribution.ldTrackId, config)

                (Module.BigFoot.moduleInitializer as? BigFootApi)
                    ?.setLdTrackId(attribution.ldTrackId, "redistribute")
            }

            val reattributionErrorListener = { error: Throwable ->
                Timber.e(error, "Error occurred during reattribution forwarding")
            }

            PlatformsSdk.attributionForwarder.reattributionSubject
                .subscribe(
                    reattributionListener,
                    reattributionErrorListener
                )

            // Reaching this else branch means config.isHoustonEnabled was false, so the id must
            // come from the external tool.
            if (!isCustomABTestEnabled) {
                Timber.d("Initializing Houston")

                initModuleIfExistWithConfig(
                    config = config,
                    module = Module.Houston
                )
            } else {
                val timerMillis = 3000L
                // The timer fires on the main thread after 3000 ms unless an attribution disposed
                // it first. Debug builds throw, while release builds only log, and initialized
                // stays false.
                timeout = Completable.timer(timerMillis, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (infrastructureConfigProvider.isDebug) {
                            throw RuntimeException("LdTrack value was not provided from external AB test tool")
                        } else {
                            Timber.e("LdTrack value was not provided from external AB test tool")
                        }
                    }
            }
        }
    }
}
