/*
 * Drives the rating prompt through its real dialog in a Robolectric activity. A helper shows the
 * prompt, sets a score through the seek bar's listener, presses the positive button and returns
 * every action the prompt reported. One test finds where the score cut-off falls; the other checks
 * that the feedback dialog fragment can be built from its class name alone.
 */
package com.privelio.itranslate.app.rating

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import at.nk.tools.iTranslate.R
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPromptTest {

    /**
     * The Material theme is set before super.onCreate so that it is in place for the activity and
     * for the dialog it inflates.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Each call builds a new host activity and a new action list, so one call never sees the
     * actions of an earlier one.
     */
    private fun rate(progress: Int, askForFeedback: Boolean): List<RatingDialogAction> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val actions = mutableListOf<RatingDialogAction>()
        RatingPrompt(host, host.supportFragmentManager, true, { actions.add(it) }, { askForFeedback }, AnalyticsTracker2()).show2()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val slider = dialog.findViewById<SeekBar>(R.id.rating_slider)!!
        // The listener is called directly with fromUser = true, so the prompt treats the score as
        // a user's drag.
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, progress, true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Running the main looper lets the work the click posted finish before the actions are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return actions
    }

    @Test
    fun highRatingGoesOnToTheStoreAndLowRatingToAnEmail() {
        // With no feedback asked, 90 and 61 give only Dismissed while 30 and 60 give WriteEmail,
        // so the cut-off lies between 60 and 61.
        assertEquals(listOf(RatingDialogAction.Dismissed), rate(90, askForFeedback = false))
        assertEquals(listOf(RatingDialogAction.WriteEmail), rate(30, askForFeedback = false))
        // A touch on a step itself counts as that step: 60 is the third of five, as 41 to 59 are.
        assertEquals(listOf(RatingDialogAction.WriteEmail), rate(60, askForFeedback = false))
        assertEquals(listOf(RatingDialogAction.Dismissed), rate(61, askForFeedback = false))
    }

    @Test
    fun theFeedbackDialogCanBeMadeAgainAsAndroidDoesAfterARestart() {
        // Android re-creates a shown dialog fragment through its no-argument constructor.
        val dialog = FragmentFactory().instantiate(javaClass.classLoader!!, RatingFeedbackDialog::class.java.name)
        // instantiate throws if the class has no public no-argument constructor, so reaching this
        // line already shows one exists.
        assertEquals(RatingFeedbackDialog::class.java, dialog.javaClass)
    }
}
