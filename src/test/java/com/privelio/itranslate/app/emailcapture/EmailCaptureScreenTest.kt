package com.privelio.itranslate.app.emailcapture

import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import at.nk.tools.iTranslate.R
import com.dormevan.StubServer
import com.privelio.itranslate.app.api.awaitOnMain
import com.privelio.itranslate.app.api.pointNewsletterAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The e-mail capture screen as the app's component injects it. */
@RunWith(RobolectricTestRunner::class)
class EmailCaptureScreenTest {

    @get:Rule
    val server = StubServer()

    @Test
    fun sendIsOfferedOnlyWithConsentAndTheSentAddressClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        pointNewsletterAt(app, server.baseUrl)
        val activity = Robolectric.buildActivity(EmailCaptureActivity::class.java).setup().get()
        val root = activity.window.decorView
        val send = root.findViewById<Button>(R.id.continue_btn)

        root.findViewById<EditText>(R.id.email_input_edit_text).setText("ann@example.org")
        assertFalse(send.isEnabled)
        root.findViewById<CheckBox>(R.id.marketing_consent_checkbox).isChecked = true
        assertTrue(send.isEnabled)

        send.performClick()
        awaitOnMain { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val prefs = app.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE)
        assertEquals("ann@example.org", prefs.getString("settings_newsletter_email", null))
    }
}
