package com.brivirel.android.init

import com.brivirel.android.config.DistributionType
import com.brivirel.android.config.PremiumConfiguration
import com.brivirel.android.verification.analytics.DefaultVerificationToTrackSelector
import com.brivirel.android.verification.analytics.VerificationToTrackSelector

/**
 * Every member has a default, so an implementation overrides only what differs. By default it
 * reads "platforms_config.json" from assets, uses Google distribution and the free premium
 * configuration, runs as a non-debug build without dev analytics, and keeps server encryption on.
 */
interface PlatformsInfrastructureConfigProvider {
    /**
     *  Specifies config name stored in assets
     *
     *  @return config name with extension
     */
    val configAssetPath: String
        get() = "platforms_config.json"

    /**
     * Specifies which distribution to use
     */
    val distribution: DistributionType
        get() = DistributionType.GOOGLE

    /**
     * Specifies whether this builds specified as debug
     */
    val isDebug: Boolean
        get() = false

    /**
     * Specifies whether builds allows to send analytics events
     */
    val isDevAnalyticsEnabled: Boolean
        get() = false

    /**
     * Specifies whether server encryption should be enabled or not
     */
    val isServerEncryptionEnabled: Boolean
        get() = true

    /**
     * Use to control premium configuration locally.
     *
     * @return Premium status constant.
     */
    val currentPremiumConfiguration: PremiumConfiguration
        get() = PremiumConfiguration.FREE

    /**
     * Specifies whether this build uses a custom A/B test
     */
    val isCustomABTest: Boolean
        get() = false

    /**
     * Provide selector to use for choosing which verification data to track
     *
     * @see DefaultVerificationToTrackSelector
     */
    fun verificationToTrackSelector(): VerificationToTrackSelector =
        DefaultVerificationToTrackSelector()
}
