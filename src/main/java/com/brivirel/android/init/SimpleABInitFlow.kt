/*
 * Runs the A/B-test start-up. It checks the config, picks the config entry for the current
 * distribution and premium setting, and stops if Houston is not enabled there. It then initializes
 * the module set and subscribes to the attribution and reattribution streams of the attribution
 * forwarder. Each attribution passes its ldTrackId to Adjust, TransactionManager and BigFoot.
 * Houston is started last, after both subscriptions are registered.
 */
package com.brivirel.android.init

import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.ConfigHolder
import com.brivirel.android.config.initModuleIfExistWithConfig
import com.brivirel.android.config.initModulesIfExistWithConfig
import com.brivirel.android.config.isHoustonEnabled
import com.brivirel.android.config.isValid
import com.brivirel.android.ext.AdjustApi
import com.brivirel.android.ext.BigFootApi
import com.brivirel.android.ext.TransactionManagerApi
import com.brivirel.android.identifiers.IdentifiersProvider
import com.brivirel.android.identifiers.SdksIdentifiersProvider
import com.brivirel.android.module.Module
import timber.log.Timber

/**
 * Starts Platforms SDKs in AB test mode.
 *
 * Steps:
 * 1. Checks that Houston config is provided, otherwise stops
 * 2. Init SDKs: Session Tracker, DeviceInfo, Consent, Amplitude, Braze, BigFoot, Adjust, TM, Web
 * 3. Waits for attribution and reattribution to track ldTrackId
 * 4. Initializes Houston
 */
internal class SimpleABInitFlow : BaseInitFlow() {
    override fun init(configHolder: ConfigHolder) {
        Timber.d("SimpleABInitFlow begin")
        // An invalid config throws instead of returning, so the caller sees the failure.
        if (!configHolder.isValid()) {
            throw RuntimeException("Platforms config not valid!")
        }
        val normalDistributionConfig = configHolder.platformDistributionConfigs.firstOrNull {
            it.distributionType == PlatformsSdk.distributionType
        }
        normalDistributionConfig?.configs?.firstOrNull {
            it.premiumConfiguration == PlatformsSdk.premiumConfiguration
        }?.let {
            // A disabled Houston ends the flow before any module is initialized or subscribed, and
            // initialized stays unchanged.
            if (!it.isHoustonEnabled) {
                Timber.e("Platforms SDK's A/B test mode is not enabled, " +
                        "please provide houston config in platforms json")
                // Exits only the let lambda, so init returns normally.
                return@let
            }
            val sdks = "Session Tracker -> BigFoot -> Adjust -> TransactionManager -> Web"
            Timber
                .d("Initializing platforms SDK's: $sdks")
            val module = Module.Amplitude
            initModulesIfExistWithConfig(it,
                Module.SessionTracker,
                Module.DeviceInfo,
                Module.Consent,
                module,
                Module.Braze,
                Module.BigFoot,
                Module.Adjust,
                Module.TransactionManager,
                Module.Web)
            (module.moduleInitializer as? IdentifiersProvider)?.let { provider ->
                SdksIdentifiersProvider.amplitudeIdentifiersProvider = provider
            }
            Timber.d("start waiting for attribution")
            // The flow is marked initialized only in this callback, not when init returns. If the
            // stream reports an error, the error is only logged and the flag is never set.
            PlatformsSdk.attributionForwarder.attributionSubject.subscribe({ attribution ->
                Timber.d("attribution is ready")
                // Stores the id on the chosen config entry, which is the same object then passed
                // to Adjust.
                it.ldTrack = attribution.ldTrackId
                Timber
                    .d("got ldTrackId ${attribution.ldTrackId}, going to track it to adjust")
                (Module.Adjust.moduleInitializer as AdjustApi)
                    .trackLdTrackId(attribution.ldTrackId, it)
                (Module.TransactionManager.moduleInitializer as TransactionManagerApi)
                    .setLdTrackId(attribution.ldTrackId)

                // Only an initial attribution is forwarded to BigFoot, tagged "on_start".
                // Reattributions reach BigFoot through the second subscription, tagged
                // "redistribute".
                if (attribution.initial) {
                    (Module.BigFoot.moduleInitializer as? BigFootApi)
                        ?.setLdTrackId(attribution.ldTrackId, "on_start")
                }

                initialized = true
                Timber.d("initialization finished")
            }, { e ->
                Timber.e(e, "Error occurred during attribution forwarding")
            })

            // Reattribution sends the id to Adjust as a sub track id and does not touch
            // TransactionManager or the initialized flag.
            PlatformsSdk.attributionForwarder.reattributionSubject.subscribe({ attribution ->
                (Module.Adjust.moduleInitializer as AdjustApi)
                    .trackSubLdTrackId(attribution.ldTrackId, it)
                (Module.BigFoot.moduleInitializer as? BigFootApi)
                    ?.setLdTrackId(attribution.ldTrackId, "redistribute")
            }, { e ->
                Timber.e(e, "Error occurred during reattribution forwarding")
            })

            Timber.d("Initializing Houston")
            initModuleIfExistWithConfig(it, Module.Houston)
        }
    }

}
