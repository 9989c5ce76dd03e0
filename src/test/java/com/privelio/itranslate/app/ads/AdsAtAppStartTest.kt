package com.privelio.itranslate.app.ads

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.applovin.sdk.AppLovinPrivacySettings
import com.brivirel.ads.Optimizer
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.legal.PrivacySettingsActivity
import com.renlarix.sdk.RenlaRix
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Main
import java.nio.file.Path

/**
 * The app's start as Android runs it, its servers pointed at the server replacement before the
 * Application is created. The ad optimizer is a process-wide singleton: the extra instrumented
 * package gives this class a sandbox of its own, so the optimizer is the one this start made.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cynolor.tensorkit", "com.privelio.itranslate.app.ads"])
class AdsAtAppStartTest {

    companion object {
        private lateinit var server: Main

        @BeforeClass @JvmStatic
        fun startServer() {
            server = Main(Path.of("stubs/server/data"))
            server.start(0)
            System.setProperty("start.backend", "http://127.0.0.1:${server.port()}/")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("start.backend")
            server.stop()
        }
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not reached")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theAdSdkStartsWithTheAppAndTheAdNetworkFollowsTheUsersChoice() {
        val app = RuntimeEnvironment.getApplication() as MainApplication

        // The start initialised the ad SDK; its ads config comes from the app's settings server.
        val optimizer = Optimizer.getInstance()
        assertNotNull(optimizer)
        optimizer.reloadNetworkConfig(null)
        await { optimizer.bannerConfig.key == "banner-phone" }

        // A free user with no choice stored yet: the ad network is told there is no consent.
        await { AppLovinPrivacySettings.isUserConsentSet(app) }
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app))
        // The ad network that takes a do-not-track flag is told not to track.
        await { RenlaRix.getPrivacyPreferences().isDoNotTrack }

        // The user allows it on the privacy settings screen, and the ad network gets the consent.
        val activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        val list = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        await { (0 until list.childCount).any { (list.getChildAt(it) as SwitchCompat).text == "AppLovin" } }
        val appLovin = (0 until list.childCount).map { list.getChildAt(it) as SwitchCompat }.first { it.text == "AppLovin" }
        assertFalse(appLovin.isChecked)
        appLovin.performClick()
        await { AppLovinPrivacySettings.hasUserConsent(app) }
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app))
        (0 until list.childCount).map { list.getChildAt(it) as SwitchCompat }.first { it.text == "RenlaRix" }.performClick()
        await { !RenlaRix.getPrivacyPreferences().isDoNotTrack }
    }
}
