/*
 * Shows the price increase popup in a small injecting activity and checks a pure billing date
 * calculation. Tracking events are kept in an in-memory Room database behind a local
 * PicoConfigHolder. The host's androidInjector hands the dialog to PriceIncreaseMembersInjector
 * with whatever pico holds, so pico is assigned before the popup is shown. Showing the popup sets
 * the stored shown flag and records one event; dismissing it records a second.
 */
package com.privelio.itranslate.app.priceincrease

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.localPico
import com.dormevan.picox.persistence.internal.PicoXEventDatabase
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDateTime
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PriceIncreasePopupTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Main-thread queries are allowed because the test reads events on the main thread inside
     * runBlocking.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, PicoXEventDatabase::class.java).allowMainThreadQueries().build()
    private val pico = localPico(context, db.eventDao())

    /** Hosts the popup and injects it the way the app's component does. */
    class Host : FragmentActivity(), HasAndroidInjector {
        // lateinit: reading it in the injector throws if the popup is injected before the test
        // assigns it.
        lateinit var pico: PicoConfigHolder

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> {
            // Any object other than a PriceIncreasePopupDialog fails the cast.
            PriceIncreaseMembersInjector.injectPico(it as PriceIncreasePopupDialog, pico)
        }
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun thePopupShowsOnceAndTracksBeingShownAndDismissed() = runBlocking {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.pico = pico
        assertFalse(PriceIncreasePrefs.isPriceIncreaseShown(host))

        val popup = PriceIncreasePopupDialog.newInstance("pro.1y", "Pro Yearly", "$59.99/year", "01 March 2027")
        popup.show(host.supportFragmentManager, "PriceIncreasePopupDialog")
        // Runs the pending show transaction now, and idling the looper then lets the dialog come
        // up.
        host.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()

        assertTrue(popup.dialog!!.isShowing)
        assertTrue(PriceIncreasePrefs.isPriceIncreaseShown(host))
        assertEquals(1, pico.storedEventCount())

        popup.dismiss()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pico.storedEventCount())
    }

    @Test
    fun theNewPriceStartsWithTheFirstRenewalAfterThirtyDaysOfIncrease() {
        // Both instants are built in the same zone that the expected local date-times are read in.
        val zone = ZoneId.systemDefault()
        val bought = LocalDateTime.of(2027, 1, 10, 12, 0).atZone(zone).toInstant().toEpochMilli()
        val increase = LocalDateTime.of(2027, 3, 1, 12, 0).atZone(zone).toInstant().toEpochMilli()

        // The increase falls 50 days after purchase, so day 80 ends its thirty days. Monthly
        // renewals fall on days 31, 59 and 90, so the new price starts at day 90, three months on.
        // The first yearly renewal, a year on, already lies past day 80.
        assertEquals(LocalDateTime.of(2027, 4, 10, 12, 0), computeBillingDate(increase, bought, 1 to "month"))
        assertEquals(LocalDateTime.of(2028, 1, 10, 12, 0), computeBillingDate(increase, bought, 1 to "year"))
    }
}
