/*
 * Opens the e-mail capture screen after pointing the app at a StubServer, entering an address,
 * giving consent and sending, then waits for the screen to finish. The app component is rebuilt
 * before each test with the start.backend system property set to the server's base URL, and the
 * property is cleared afterwards.
 */
package com.privelio.itranslate.app.emailcapture

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import at.nk.tools.iTranslate.R
import com.dormevan.StubServer
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.api.awaitOnMain
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The e-mail capture screen as the app's component injects it, its servers pointed at the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailCaptureScreenTest {

    @get:Rule
    val server = StubServer()

    @Before
    fun pointTheAppAtTheServer() {
        // Set before the component is built, and cleared in forgetTheServer so no later test keeps
        // this server's address.
        System.setProperty("start.backend", server.baseUrl)
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Building and injecting a new component replaces the application's dependencies with ones
        // created after the property was set.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
    }

    @After
    fun forgetTheServer() {
        System.clearProperty("start.backend")
    }

    @Test
    fun sendIsOfferedOnlyWithConsentAndTheSentAddressClosesTheScreen() {
        val activity = Robolectric.buildActivity(EmailCaptureActivity::class.java).setup().get()
        val root = activity.window.decorView
        val send = root.findViewById<Button>(R.id.continue_btn)

        root.findViewById<EditText>(R.id.email_input_edit_text).setText("ann@example.org")
        // An address alone leaves the send button disabled.
        assertFalse(send.isEnabled)
        root.findViewById<CheckBox>(R.id.marketing_consent_checkbox).isChecked = true
        // Checking consent is what enables it.
        assertTrue(send.isEnabled)

        // The newsletter answers from the server the app is pointed at; the screen closes on its answer.
        send.performClick()
        // The answer arrives asynchronously, so the test waits until isFinishing turns true before
        // asserting it.
        awaitOnMain { activity.isFinishing }

        assertTrue(activity.isFinishing)
    }
}
