/*
 * Chooses one platform config by matching the SDK's distribution type and then its premium
 * configuration. It initializes a reduced set of modules from that config and exposes the
 * Amplitude initializer as the identifiers provider, even though Amplitude is not in the list it
 * initializes. If either lookup finds nothing, the whole block is skipped.
 */
package com.brivirel.android.init

import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.ConfigHolder
import com.brivirel.android.config.initModulesIfExistWithConfig
import com.brivirel.android.identifiers.IdentifiersProvider
import com.brivirel.android.identifiers.SdksIdentifiersProvider
import com.brivirel.android.module.Module

/**
 * Initializes only the basic modules: Session Tracker, DeviceInfo, Consent, Advertiser and Auth.
 */
internal class NoPlatformFlow : BaseInitFlow() {

    override fun init(configHolder: ConfigHolder) {
        // Only the first entry with a matching distribution type is used, and later duplicates are
        // ignored. With no match the result is null, and the safe calls below turn init into a
        // no-op.
        val normalDistributionConfig = configHolder.platformDistributionConfigs.firstOrNull {
            it.distributionType == PlatformsSdk.distributionType
        }

        normalDistributionConfig?.configs?.firstOrNull {
            it.premiumConfiguration == PlatformsSdk.premiumConfiguration
        }?.let {
            initModulesIfExistWithConfig(it,
                Module.SessionTracker,
                Module.DeviceInfo,
                Module.Consent,
                Module.Advertiser,
                Module.Auth)
            (Module.Amplitude.moduleInitializer as? IdentifiersProvider)?.let { provider ->
                SdksIdentifiersProvider.amplitudeIdentifiersProvider = provider
            }
            // Set only inside the let, so a missing distribution or premium match leaves the flag
            // unchanged.
            initialized = true
        }
    }
}
