/*
 * Checks the feedback mail that FeedbackIntentBuilder starts from an activity. With a mail app
 * registered, it starts a chooser wrapping a send intent to the support address. That intent has a
 * subject of fixed text plus a number and a tag, and a body with device details. With no activity
 * able to take the send intent, nothing is started. The builder uses the real access provider and
 * user settings on a plain application.
 */
package com.privelio.itranslate.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackIntentBuilderTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Built again for each test, since JUnit makes a new test instance per test.
     */
    private val builder = FeedbackIntentBuilder(PlayPassAccessProvider(Monopoly(app)), UserSettings(app))

    @Test
    fun supportEmailGoesToTheSupportAddressWithTheFreeLicenceTag() {
        // Registers an activity for ACTION_SEND with text/plain, so the mail intent resolves to
        // it.
        val mailApp = ComponentName("org.mail", "org.mail.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(mailApp,
            IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("text/plain") })

        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        builder.sendFeedback(screen)

        // nextStartedActivity returns and removes the first intent the activity started.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer APIs; the suppression keeps the
        // build quiet.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("support@app.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val subject = mail.getStringExtra(Intent.EXTRA_SUBJECT)!!
        // The subject holds a number that changes, so it is matched against a pattern, with the
        // subject itself as the failure message.
        assertTrue(subject, subject.matches(Regex("iTranslate Android - Feedback #\\d{14}00r00")))
        // The body carries the store and speech-recognition details as one line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Google Play | System ASR O"))
    }

    @Test
    fun nothingStartsWithoutAMailApp() {
        // The app's own hub takes shared text; without it no activity handles the mail.
        shadowOf(app.packageManager).removeActivity(ComponentName(app, "com.privelio.itranslate.app.activities.NavigationActivity"))
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        builder.sendFeedback(screen)
        // Null means the builder started nothing, not even a chooser.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
