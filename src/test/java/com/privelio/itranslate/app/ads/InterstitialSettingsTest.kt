/*
 * Builds the interstitial ad controller through InterstitialsModule from a settings store whose
 * API client points at StubServer. It checks that the fetched rules replace values seeded in the
 * "interstitals_settings_store_preferences" preferences and that the controller then declines to
 * show an ad. The client works on Dispatchers.Default, so the test polls the preferences while
 * idling the main looper.
 */
package com.privelio.itranslate.app.ads

import android.content.Context
import android.os.Looper
import com.dormevan.StubServer
import com.privelio.itranslate.app.ItranslateAppIdentifiers
import com.privelio.itranslate.app.di.InterstitialsModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The interstitial rules as the app's interstitials module provides them, from the server replacement. */
@RunWith(RobolectricTestRunner::class)
class InterstitialSettingsTest {

    /**
     * The JUnit rule starts and stops the server around each test; the test reads only its
     * baseUrl.
     */
    @get:Rule
    val server = StubServer()

    @Test
    fun theSettingsAreFetchedFromTheServerAndStored() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("interstitals_settings_store_preferences", Context.MODE_PRIVATE)
        // A stored rule that the server's answer replaces.
        prefs.edit().putBoolean("interstitialAdSettingsStore.interstitialsActive", true)
            .putInt("interstitialAdSettingsStore.interstitialsSegmentDays", 0).commit()
        // The client gets the base URL with any trailing slash removed.
        val client = InterstitialAdSettingsApiClient(OkHttpClient(), server.baseUrl.trimEnd('/'), ItranslateAppIdentifiers(app),
            CoroutineScope(Dispatchers.Default))

        // The controller must exist before the wait below, so that it reads the store after the
        // fetch lands.
        val controller = InterstitialsModule.provideInterstitialAdController(app, InterstitialAdSettingsStore(app, client))

        val end = System.currentTimeMillis() + 10_000
        // The seeded segment days of 0 serve as the marker: the loop ends once the value is
        // nonzero or after 10,000 ms, and on a timeout the assertions below fail against the
        // seeded values.
        while (prefs.getInt("interstitialAdSettingsStore.interstitialsSegmentDays", 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The server's interstitials.json: off, one a day, from day 36500.
        assertFalse(prefs.getBoolean("interstitialAdSettingsStore.interstitialsActive", true))
        assertEquals(86400, prefs.getInt("interstitialAdSettingsStore.interstitialsCap", 0))
        assertEquals(36500, prefs.getInt("interstitialAdSettingsStore.interstitialsSegmentDays", 0))
        // With interstitials inactive, the controller refuses an ad for the current date.
        assertFalse(controller.shouldShowAdAlert(Date()))
    }
}
