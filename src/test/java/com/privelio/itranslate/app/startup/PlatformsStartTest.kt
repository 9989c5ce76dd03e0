package com.privelio.itranslate.app.startup

import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.DistributionType
import com.brivirel.android.config.PremiumConfiguration
import com.brivirel.android.transaction.manager.TransactionManager
import com.brivirel.bigfoot.BigFootContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The platform config the app's start reads: the entry for the store and the premium mode. */
@RunWith(RobolectricTestRunner::class)
class PlatformsStartTest {

    @Test
    fun theStartUsesTheConfigOfThePlayStoreForAFreeUser() {
        // MainApplication has run its start: the attribution start initialised the platforms
        // with the app's config settings and its config asset.
        assertEquals(PremiumConfiguration.FREE, PlatformsSdk.premiumConfiguration)
        assertEquals(DistributionType.GOOGLE, PlatformsSdk.distributionType)
        val google = PlatformsSdk.configHolder.platformDistributionConfigs.single { it.distributionType == DistributionType.GOOGLE }
        assertSame(google.configs.single { it.premiumConfiguration == PremiumConfiguration.FREE }, PlatformsSdk.currentConfig())
        // The entry's sections started the event queue and the transactions service.
        assertTrue(BigFootContext.isInitialized)
        assertTrue(TransactionManager.isInitialized)
    }
}
