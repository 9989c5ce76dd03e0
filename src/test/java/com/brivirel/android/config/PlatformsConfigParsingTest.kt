/*
 * Parses a JSON config into a ConfigHolder with the Gson setup the config asset uses, then checks
 * how PlatformsSdk picks one entry by distribution type and premium mode and exposes its sections.
 * The first test sets the shared PlatformsSdk fields and then calls currentConfig and byKey.
 * Switching premiumConfiguration afterwards changes what currentConfig returns, so the lookup
 * reads the mode in effect at each call. The second test feeds small malformed documents to
 * isValid.
 */
package com.brivirel.android.config

import android.app.Application
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.init.PlatformsInfrastructureConfigProvider
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class PlatformsConfigParsingTest {

    /**
     * The huawei distribution is listed first, but every expected value below comes from the
     * google entry, so the lookup has to match on distribution_type. unknown_section checks that
     * an unrecognised key does not break parsing, and the app section holds the keys byKey reads.
     */
    private val json = """
        {
          "app": [{"distribution_type": "google", "configs": [
            {"premium_configuration": "premium", "keys": {"paywall": "none"}},
            {"premium_configuration": "free", "keys": {"paywall": "yearly"}}
          ]}],
          "platforms": [
            {"distribution_type": "huawei", "configs": [{"premium_configuration": "free", "ld_track": "hw"}]},
            {"distribution_type": "google", "configs": [
              {"premium_configuration": "premium", "ld_track": "paid-track"},
              {"premium_configuration": "free", "ld_track": "free-track", "unknown_section": {"a": [1, 2]},
               "bigfoot": {"submit_url": "http://127.0.0.1:1/events", "events_batch_size": 20, "mute": true},
               "transaction_manager": {"server_url": "http://127.0.0.1:1/", "need_update_status": true,
                                       "trackable_processors": ["google", "web"]},
               "houston": {"ld_track_adjust_event_token": "tok1"}}
            ]}
          ]
        }
    """.trimIndent()

    // The same Gson that ConfigHolderFactory builds for the config asset
    private fun parse(text: String): ConfigHolder =
        GsonBuilder().registerTypeAdapterFactory(StagFactory()).create().fromJson(text, ConfigHolder::class.java)

    @Test
    fun configForTheDistributionAndPremiumModeIsFoundWithItsSections() {
        val holder = parse(json)
        assertTrue(holder.isValid())
        // An object with no overrides leaves every provider member at its interface default.
        PlatformsSdk.infrastructureConfigProvider = object : PlatformsInfrastructureConfigProvider {}
        PlatformsSdk.configHolder = holder
        PlatformsSdk.premiumConfiguration = PremiumConfiguration.FREE

        val config = PlatformsSdk.currentConfig()
        assertEquals("free-track", config.ldTrack)
        assertEquals("http://127.0.0.1:1/events", config.bigFootConfig.submitUrl)
        assertEquals(20, config.bigFootConfig.eventsBatchSize)
        assertEquals(true, config.bigFootConfig.mute)
        // events_batch_max_size is absent from the bigfoot section, so the parsed field stays
        // null.
        assertNull(config.bigFootConfig.eventsBatchMaxSize)
        assertEquals(listOf("google", "web"), config.transactionManagerConfig.trackableProcessors)
        assertTrue(config.isHoustonEnabled)
        assertTrue(config.isBillingEnabled())
        assertNull(config.brazeConfig)
        // In the app section, yearly belongs to the free entry and none to the premium one, so
        // byKey follows the free mode set above.
        assertEquals("yearly", PlatformsSdk.byKey("paywall"))

        PlatformsSdk.premiumConfiguration = PremiumConfiguration.PREMIUM
        assertEquals("paid-track", PlatformsSdk.currentConfig().ldTrack)
        // The premium entry has no houston section, so Houston is reported as off.
        assertFalse(PlatformsSdk.currentConfig().isHoustonEnabled)
    }

    @Test
    fun configWithoutPlatformsOrWithAnUnusableEntryIsInvalid() {
        // In turn, these are rejected: a document with no platforms key, an empty platforms list,
        // a config entry without premium_configuration, and a distribution with no configs.
        assertFalse(parse("""{"app": []}""").isValid())
        assertFalse(parse("""{"platforms": []}""").isValid())
        assertFalse(parse("""{"platforms": [{"distribution_type": "google", "configs": [{"ld_track": "x"}]}]}""").isValid())
        assertFalse(parse("""{"platforms": [{"distribution_type": "google", "configs": []}]}""").isValid())
    }
}
