/*
 * Checks the config and picks the entry whose distribution type and premium configuration match
 * the SDK's current values. It then initializes the full module list in one call, registers
 * Amplitude's initializer as the identifiers provider if it implements that interface, and marks
 * the flow initialized straight away. Nothing waits for attribution here.
 */
package com.brivirel.android.init

import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.ConfigHolder
import com.brivirel.android.config.initModulesIfExistWithConfig
import com.brivirel.android.config.isValid
import com.brivirel.android.identifiers.IdentifiersProvider
import com.brivirel.android.identifiers.SdksIdentifiersProvider
import com.brivirel.android.module.Module
import timber.log.Timber

/**
 * Starts Platforms SDKs
 *
 * Steps:
 * 1. Initializes Session Tracker module
 * 2. Init SDKs: DeviceInfo, Consent, Amplitude, Braze, BigFoot, Adjust, TM, Web
 */
internal class SimpleInitFlow : BaseInitFlow() {
    override fun init(configHolder: ConfigHolder) {
        Timber.d("SimpleInitFlow begin")
        // An invalid config throws RuntimeException before any lookup.
        if (!configHolder.isValid()) {
            throw RuntimeException("Platforms config not valid!")
        }
        val normalDistributionConfig = configHolder.platformDistributionConfigs.firstOrNull {
            it.distributionType == PlatformsSdk.distributionType
        }
        // Null when either lookup fails. The also block is then skipped and initialized is not
        // set.
        val premiumConfig = normalDistributionConfig?.configs?.firstOrNull {
            it.premiumConfiguration == PlatformsSdk.premiumConfiguration
        }
        // Always false here, so the log line below always reports the A/B test mode as disabled.
        val abTestEnabled = false
        Timber.d("Platforms SDK's A/B test mode is enabled: $abTestEnabled")
        premiumConfig?.also {
            val sdks = "Session Tracker -> Adjust -> TransactionManager -> Web"
            Timber.d("Initializing platforms SDK's: $sdks")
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
            // Set right after the module calls return, without waiting on any asynchronous result.
            initialized = true
        }
    }

}
