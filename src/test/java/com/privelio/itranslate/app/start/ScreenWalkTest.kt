/*
 * Walks the app on a fixed-size phone configuration: launcher, onboarding, the hub's tabs and more
 * panel, the dialect picker, the text editor and settings. At each step it asserts that
 * ScreenCheck finds no faults in the top window. Every touch goes through ScreenCheck.tap on the
 * top window's root, and every touch or open is followed by two seconds of main-looper time.
 * Activities opened through open are recorded in order, so back can close the latest one through
 * its lifecycle.
 */
package com.privelio.itranslate.app.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import at.nk.tools.iTranslate.R
import com.dormevan.StubServer
import com.privelio.itranslate.app.activities.LaunchActivity
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity
import com.privelio.itranslate.app.onboarding.OnBoardingActivity
import com.privelio.itranslate.app.phrasebook.PhrasebookFragment
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The app on a 360 x 740 dp phone, followed by touch from its first screen: each screen's controls and texts show, on the screen, where a touch reaches them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {

    @get:Rule
    val server = StubServer()

    /**
     * idleFor moves the looper's clock forward two seconds and runs each task due in that span,
     * delayed posts included.
     */
    private fun idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    /** The window on top: the newest activity, dialog or popup. */
    private fun top(): View = WindowManagerGlobal.getInstance().windowViews.last()

    /**
     * Comparing with an empty list makes a failure print every fault, under the screen's name.
     */
    private fun assertUsable(screen: String) = assertEquals(screen, emptyList<String>(), ScreenCheck.faults(top()))

    private fun touch(id: Int) = touch(top().findViewById<View>(id))

    private fun touch(view: View) { ScreenCheck.tap(top(), view); idle() }

    /**
     * The sequence drains all of from's started intents, so intents that do not match are used up
     * and cannot be matched later.
     */
    private fun <T : Activity> open(from: Activity, type: Class<T>): T = open(generateSequence { shadowOf(from).nextStartedActivity }.toList(), type)

    /**
     * first throws if no intent names the class. setup takes the activity through create, start
     * and resume.
     */
    private fun <T : Activity> open(started: List<Intent>, type: Class<T>): T =
        Robolectric.buildActivity(type, started.first { it.component?.className == type.name }).setup().also { opened += it }.get().also { idle() }

    /**
     * This list is ordered oldest first, and back removes its last entry.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Back from the screen on top, which closes it. */
    private fun back() = opened.removeLast().run {
        get().onBackPressed()
        // The activity must have finished itself; pause, stop and destroy are then driven through
        // its controller.
        assertTrue(get().isFinishing)
        pause().stop().destroy()
        idle()
    }

    /**
     * A view matches on exact text or content description, and only if it is shown. first throws
     * if none matches.
     */
    private fun find(text: String): View =
        ScreenCheck.views(top()).first { it.isShown && (it is TextView && it.text.toString() == text || it.contentDescription == text) }

    /**
     * As in open, all started intents are drained. The assertion message is the class's simple
     * name.
     */
    private fun opens(from: Activity, type: Class<*>) =
        assertTrue(type.simpleName, generateSequence { shadowOf(from).nextStartedActivity }.any { it.component?.className == type.name })

    @Test
    fun eachScreenNearTheStartShowsItsControlsWhereATouchReachesThem() {
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val started = generateSequence { shadowOf(launcher).nextStartedActivity }.toList()
        // The first launch's questionnaire: an answer, then continue closes the onboarding.
        val onboarding = open(started, OnBoardingActivity::class.java)
        assertUsable("questionnaire")
        // The text's parent, the row holding the answer, is what gets touched.
        touch(top().findViewById<TextView>(R.id.text_item_questionnaire).parent as View)
        touch(R.id.continue_button)
        assertTrue(onboarding.isFinishing)

        // The hub comes from the launcher's same list of intents and is opened after the
        // onboarding has finished.
        val hub = open(started, NavigationActivity::class.java)
        assertUsable("text tab")
        touch(R.id.navigation_item_phrasebook)
        assertTrue(hub.supportFragmentManager.findFragmentById(R.id.fragment_container) is PhrasebookFragment)
        assertUsable("phrasebook tab")
        // The more button is touched before each item, so each item is reached from a newly opened
        // panel.
        for (item in listOf(R.id.navigation_item_bookmarks, R.id.navigation_item_website)) {
            touch(R.id.more_button)
            assertUsable("more panel")
            touch(item)
            assertUsable(hub.resources.getResourceEntryName(item))
        }
        // Lens and voice mode need Pro: a free user's touch opens the paywall.
        touch(R.id.navigation_item_voice)
        // This also drains the hub's earlier intents, so open below sees only intents started
        // after it.
        opens(hub, ProActivity::class.java)

        touch(R.id.navigation_item_text)
        // The search is limited to the upper input container, so its language button is touched
        // and not the first one in the whole window.
        touch(top().findViewById<View>(R.id.upper_text_input_container).findViewById(R.id.language_button))
        open(hub, DialectPickerActivity::class.java)
        assertUsable("dialect picker")
        back()

        touch(R.id.upper_text_input_container)
        assertUsable("text editor")
        // The hub handles back itself here, since back would pop the hub's own controller.
        hub.onBackPressed()
        idle()

        // Both entries are looked up by text or content description, not by id.
        touch(find("More options"))
        touch(find("Settings"))
        open(hub, SettingsActivity::class.java)
        assertUsable("settings")
    }
}
