/*
 * Robolectric test that PrivacyManager stores the consent answers and tracker choices and applies
 * them at the next start. The first manager registers three trackers and reports the banner as
 * due. It saves consent and turns off the ads tracker. A second manager on the same context then
 * enables and disables newly registered trackers from the stored answers, and clearing the consent
 * makes the banner due again.
 */
package com.dormevan.legal

import android.app.Application
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.legal.privacy.Tracker
import com.dormevan.legal.privacy.TrackerCategory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyManagerTest {

    /**
     * A new list on each call, so the second manager receives new tracker objects and their
     * enabled state comes only from what was stored.
     */
    private fun trackers() = listOf(
        Tracker("crash", TrackerCategory.TECHNICAL, "Crash reports", enabled = true),
        Tracker("stats", TrackerCategory.ANALYTICS, "Usage statistics"),
        Tracker("ads", TrackerCategory.PROFILING, "Personalised ads"),
    )

    @Test
    fun answersAreStoredAndGivenToTheTrackersOfTheNextStart() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The fake flag setter ignores every flag and log.
        val first = PrivacyManager.create(context, spiderSense = FakeFlagSetter())
        trackers().forEach { first.registerTracker(it) }
        assertTrue("no answer yet: the banner is due", first.sync())

        // Consent is given, and then the ads tracker alone is turned off.
        first.saveConsent(true)
        first.setTrackerEnabled("ads", false)
        // Once consent has been answered, sync no longer reports the banner as due.
        assertFalse(first.sync())

        val next = PrivacyManager.create(context, spiderSense = FakeFlagSetter())
        // onEach returns the registered objects, so their enabled flags show what registration
        // set.
        val registered = trackers().onEach { next.registerTracker(it) }.associateBy { it.name }
        assertTrue(registered.getValue("stats").enabled)
        assertFalse(registered.getValue("ads").enabled)
        // The stored preferences list only the analytics and profiling trackers, not the technical
        // crash tracker.
        assertEquals(mapOf("stats" to true, "ads" to false), next.getTrackerPreferences())

        // Clearing the consent makes sync report the banner as due again.
        next.clearConsent()
        assertTrue(next.sync())
    }

    private class FakeFlagSetter : com.dormevan.spidersense.FlagSetter {
        override suspend fun setFlag(value: Boolean) = Unit
        override fun log(tag: String, event: com.dormevan.spidersense.logger.DebugEvent, id: String) = Unit
    }
}
