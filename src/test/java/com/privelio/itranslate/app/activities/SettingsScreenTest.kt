package com.privelio.itranslate.app.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen as the app's component injects it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theSettingsScreenShowsItsEntries() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(activity.window.decorView)
        for (entry in listOf("Offline mode", "Advanced settings", "E-mail support", "FAQs", "Share app", "Open source libraries", "About")) {
            assertTrue("$entry in $shown", entry in shown)
        }
    }
}
