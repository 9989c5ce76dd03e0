package com.privelio.itranslate.app.emailcapture

import android.app.Application
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.dormevan.StubServer
import com.privelio.itranslate.app.api.pointNewsletterAt
import com.privelio.itranslate.app.api.awaitOnMain
import com.privelio.itranslate.app.onboarding.model.EmailCaptureError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The e-mail capture screen's model sends the address to the newsletter of the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailCaptureTest {

    @get:Rule
    val server = StubServer()

    private lateinit var app: Application
    private lateinit var viewModel: EmailCaptureViewModel

    @Before
    fun pointNewsletterAtServer() {
        app = RuntimeEnvironment.getApplication()
        pointNewsletterAt(app, server.baseUrl)
        viewModel = EmailCaptureViewModel(app, AnalyticsTracker2())
    }


    @Test
    fun sendsTheEmailToTheNewsletterAndCloses() {
        var submitted = false
        var finished = false
        viewModel.getEmailSubmitted().observeForever { submitted = true }
        viewModel.finishEvent().observeForever { finished = true }

        viewModel.submitEmail("ann@example.org")
        awaitOnMain { submitted }
        viewModel.onEmailSubmitted()

        assertTrue(submitted)
        assertTrue(finished)
        val prefs = app.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("settings_newsletter_subscribed", false))
        assertEquals("ann@example.org", prefs.getString("settings_newsletter_email", null))
        assertTrue(prefs.getLong("settings_newsletter_userid", 0) > 0)
    }

    @Test
    fun aMalformedAddressIsRefusedBeforeAnyRequest() {
        var error: EmailCaptureError? = null
        viewModel.getSubmitError().observeForever { error = it }

        viewModel.submitEmail("ann@example")

        assertEquals(EmailCaptureError.IncorrectEmailError, error)
        val prefs = app.getSharedPreferences("at.nk.tools.iTranslate_preferences", Context.MODE_PRIVATE)
        assertEquals(null, prefs.getString("settings_newsletter_email", null))
    }
}
