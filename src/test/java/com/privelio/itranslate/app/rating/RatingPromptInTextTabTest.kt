/*
 * Runs the text tab against a local stub server serving the data under stubs/server/data, and
 * checks when the rating prompt appears and where a low rating leads. Each test seeds the rating
 * preferences, points the backend property at the server, and rebuilds the Dagger component to
 * inject the app again. It then hosts a TranslationFragment with English to German selected.
 * translate() types a text, waits for its translation and lets the prompt delay pass, and
 * ratingPrompt() finds the prompt as a showing dialog with a rating slider.
 */
package com.privelio.itranslate.app.rating

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import at.nk.tools.iTranslate.R
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.translation.TextTabTest
import com.privelio.itranslate.app.translation.TranslationFragment
import com.privelio.itranslate.app.translation.idleUntil
import com.privelio.itranslate.app.views.SMInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Main
import java.nio.file.Path
import java.time.Duration

/** The rating prompt as the text tab raises it after a translation, and the feedback mail behind it. */
@RunWith(RobolectricTestRunner::class)
class RatingPromptInTextTabTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Started with port 0; the port it actually uses is read back through port() when the backend
     * address is built.
     */
    private val server = Main(Path.of("stubs/server/data")).apply { start(0) }
    /**
     * The rating code's preference file, so tests can seed its keys directly.
     */
    private val ratingPrefs = app.getSharedPreferences("RatingSettings", Context.MODE_PRIVATE)

    @After
    fun stop() {
        // Cleared so the backend address does not carry over into other tests.
        System.clearProperty("start.backend")
        server.stop()
    }

    private fun openTab(): View {
        // Set before the component is built on the next line, so the injection there sees the stub
        // server's address.
        System.setProperty("start.backend", "http://127.0.0.1:${server.port()}")
        // A fresh component per test re-injects the application with the current backend.
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val host = Robolectric.buildActivity(TextTabTest.Host::class.java).setup().get()
        val tab = TranslationFragment()
        // commitNow gives the tab its view before the dialects are picked.
        host.supportFragmentManager.beginTransaction().add(R.id.fragment_container, tab).commitNow()
        val dialects = tab.dialectDataSource
        dialects.trySelectDialectPair(dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE), Translation.App.MAIN)
        shadowOf(Looper.getMainLooper()).idle()
        return tab.requireView()
    }

    /** Types [text], waits for [translated], then lets the tab's 2 s delay before a prompt pass. */
    private fun View.translate(text: String, translated: String) {
        // Tapping the upper container opens the text input field that takes the typed text.
        findViewById<SMInputView>(R.id.upper_text_input_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<SMInputView>(R.id.input_view_text_input_container).editText.setText(text)
        findViewById<Button>(R.id.translate_button).performClick()
        idleUntil { findViewById<SMInputView>(R.id.lower_text_input_container).text == translated }
        assertEquals(translated, findViewById<SMInputView>(R.id.lower_text_input_container).text)
        // Three seconds of looper time is past the two-second delay, so a prompt that is due is
        // already showing when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }

    private fun ratingPrompt(): AlertDialog? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<SeekBar>(R.id.rating_slider) != null }

    @Test
    fun thePromptComesWithTheFifthTranslation() {
        // Three translations counted before.
        ratingPrefs.edit().putInt("ratingSettings.translations", 3).commit()
        val tab = openTab()

        // 3 + 1 = 4 counted translations, so no prompt yet; the next makes 5 and brings it.
        tab.translate("hello", "hallo")
        assertNull(ratingPrompt())
        tab.translate("house", "Haus")
        assertNotNull(ratingPrompt())
    }

    @Test
    fun aLowRatingWithFeedbackWantedOpensTheSupportMail() {
        // Four are counted, so the one translation below is the fifth, and the feedback flag is
        // set for the low rating.
        ratingPrefs.edit().putInt("ratingSettings.translations", 4).putBoolean("ratingSettings.shouldAskForFeedback", true).commit()
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        // A mail activity answering ACTION_SEND for text/plain, so the send intent has a target to
        // resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val tab = openTab()
        tab.translate("hello", "hallo")

        val prompt = ratingPrompt()!!
        val slider = prompt.findViewById<SeekBar>(R.id.rating_slider)!!
        // Calls the slider's listener as a user drag would, with progress 30.
        shadowOf(slider).onSeekBarChangeListener.onProgressChanged(slider, 30, true)
        // Confirming the rating brings up the feedback dialog, which becomes the latest dialog.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val feedback = ShadowDialog.getLatestDialog() as AlertDialog
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tab's context is the host activity, which recorded the started chooser.
        val chooser = shadowOf(tab.context as android.app.Activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, email.action)
        // The mail is addressed to the support address taken from resources.
        assertEquals(listOf(app.getString(R.string.support_email_address)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The answer is recorded: the count starts again, so the next prompt is five translations on.
        assertEquals(0, ratingPrefs.getInt("ratingSettings.translations", -1))
    }
}
