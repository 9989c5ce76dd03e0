/*
 * Checks FullscreenActivity: the text passed under EXTRA_TEXT appears in its resizing text view,
 * and a click on that view's parent finishes the screen.
 */
package com.privelio.itranslate.app.activities

import android.content.Intent
import android.view.View
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.utils.AutoResizeTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A text shown full screen, as the text and voice tabs open it; a tap anywhere closes it. */
@RunWith(RobolectricTestRunner::class)
class FullscreenTextTest {

    @Test
    fun showsTheHandedTextAndClosesOnATap() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FullscreenActivity::class.java)
            .putExtra(FullscreenActivity.EXTRA_TEXT, "Good morning")
        // setup takes the activity through resume, so its views are laid out and bound.
        val activity = Robolectric.buildActivity(FullscreenActivity::class.java, intent).setup().get()

        val text = activity.findViewById<AutoResizeTextView>(R.id.fullscreen_text_view)
        assertEquals("Good morning", text.text.toString())

        (text.parent as View).performClick()
        assertTrue(activity.isFinishing)
    }
}
