/*
 * Checks that the privacy settings screen shows one switch per registered tracker with its stored
 * state, keeps technical trackers checked and locked, and writes a toggle back to the privacy
 * manager. The test first builds an activity only to reach the privacy manager and registers two
 * trackers through it. It then builds a second, fully set-up activity whose list it inspects. The
 * settle helper pumps the main looper until the list, or later the stored preference, catches up.
 */
package com.privelio.itranslate.app.legal

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.dormevan.legal.privacy.Tracker
import com.dormevan.legal.privacy.TrackerCategory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The privacy settings the settings screen opens, in the app as started from the manifest. */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {

    @Test
    fun eachTrackerHasASwitchWhoseChangeIsStoredAndTechnicalOnesStayOn() {
        // The trackers are registered with the app's privacy manager before the screen opens.
        val privacy = Robolectric.buildActivity(PrivacySettingsActivity::class.java).create().get().legal.privacyManager
        runBlocking {
            privacy.registerTracker(Tracker("Usage statistics", TrackerCategory.ANALYTICS, "How the app is used"))
            privacy.registerTracker(Tracker("Crash reports", TrackerCategory.TECHNICAL, "Errors"))
            privacy.setTrackerEnabled("Crash reports", true)
        }
        // setup() drives the second activity through create, start and resume, so its list is
        // built from the trackers registered above.
        val activity = Robolectric.buildActivity(PrivacySettingsActivity::class.java).setup().get()
        // The switch list is the first child of the first child of the content frame; these casts
        // fail if the layout nests differently.
        val list = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        settle { list.childCount == 2 }
        // The map is keyed by switch label, so the checks do not depend on row order; two rows
        // with the same label would keep only the last.
        val switches = (0 until list.childCount).map { list.getChildAt(it) as SwitchCompat }.associateBy { it.text.toString() }
        val usage = switches.getValue("Usage statistics")
        assertFalse(usage.isChecked)
        assertTrue(usage.isEnabled)
        assertTrue(switches.getValue("Crash reports").isChecked)
        assertFalse(switches.getValue("Crash reports").isEnabled)

        usage.performClick()
        // Storing the change may finish after the click returns, so the preference is polled until
        // it reads true before the final assertion.
        settle { runBlocking { privacy.getTrackerPreferences() }["Usage statistics"] == true }
        assertEquals(true, runBlocking { privacy.getTrackerPreferences() }["Usage statistics"])
    }

    /**
     * Pumps the main looper up to 100 times with 20 ms pauses, roughly two seconds, and returns
     * silently on timeout so the following assertion reports the failure.
     */
    private fun settle(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
