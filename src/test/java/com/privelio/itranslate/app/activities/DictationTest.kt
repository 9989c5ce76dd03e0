/*
 * Tests the dictation screen, VoiceRecordingActivity, with Robolectric's speech recognizer shadow.
 * The test application fills the screen's injected fields by hand: a dialect source on settings
 * that hold nothing, user settings, and an offline manager built from them. Each test opens the
 * screen with a dialect key and runs the main looper. It drives the latest recognizer through
 * ready, results, partial results or errors. Then it reads the screen's result, the visible
 * containers, or the dialog shown for an unknown dialect.
 */
package com.privelio.itranslate.app.activities

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.offlinekit.DownloadTracker
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectSettings
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import at.nk.tools.iTranslate.R
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer

// Until MainApplication's component is in the build, this application fills the screen's injected fields.
@RunWith(RobolectricTestRunner::class)
@Config(application = DictationTest.InjectingApplication::class)
class DictationTest {

    /**
     * Implementing HasAndroidInjector lets dagger-android obtain this injector; it casts every
     * target to VoiceRecordingActivity, so only that screen is handled.
     */
    class InjectingApplication : Application(), HasAndroidInjector {
        /**
         * Each injection builds new dialect, user-settings and offline objects, so every screen
         * gets its own.
         */
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { target ->
            val screen = target as VoiceRecordingActivity
            // no stored dialect choices: every setting answers its type's empty value
            val empty = mapOf(Boolean::class.javaPrimitiveType to false, Map::class.java to emptyMap<Any, Any>(), List::class.java to emptyList<Any>())
            // The proxy answers each DialectSettings call by looking up the method's declared
            // return type. Primitive boolean gives false, Map and List give empty collections, and
            // any other type gives null.
            val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialectSettings::class.java)) { _, method, _ -> empty[method.returnType] } as DialectSettings
            val dialects = DialectDataSource(Locale.US, settings)
            val userSettings = UserSettings(this)
            // OfflinePackManager2 gets the same dialect source that is injected into the screen.
            val packs = OfflinePackManager(this, OfflinePackManager2(this, dialects), DownloadTracker(this), AnalyticsTracker2())
            // The generated members injector sets each field the way the Dagger component would.
            VoiceRecordingActivity_MembersInjector.injectDialects(screen, dialects)
            VoiceRecordingActivity_MembersInjector.injectUserSettings(screen, userSettings)
            VoiceRecordingActivity_MembersInjector.injectOfflineManager(screen, OfflineTranslationManager(packs, dialects, userSettings))
        }
    }

    /**
     * Opens the screen for en-US with sender 7, which the screen copies back into its result.
     */
    private fun startDictation(): VoiceRecordingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), VoiceRecordingActivity::class.java)
            .putExtra(VoiceRecordingActivity.dialectKeyExtra, "en-US")
            .putExtra("sender", 7)
        // setup takes the screen through resume.
        val screen = Robolectric.buildActivity(VoiceRecordingActivity::class.java, intent).setup().get()
        // listening starts 100 ms after the screen opens
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return screen
    }

    /**
     * The latest recognizer is looked up on every call, so one created later, as after a retry, is
     * the one returned.
     */
    private fun recognizer() = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

    /**
     * Results arrive as a list of candidates under RESULTS_RECOGNITION; here the list holds a
     * single candidate.
     */
    private fun results(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun anUnknownLanguageShowsAnErrorWhoseOkClosesTheScreen() {
        // No sender extra here; the key names no known dialect.
        val intent = Intent(RuntimeEnvironment.getApplication(), VoiceRecordingActivity::class.java)
            .putExtra(VoiceRecordingActivity.dialectKeyExtra, "xx-unknown")
        val screen = Robolectric.buildActivity(VoiceRecordingActivity::class.java, intent).setup().get()
        // Lets the error dialog be shown.
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Clicking the positive button, once the looper runs, finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theRecognisedTextGoesBackToTheCaller() {
        val screen = startDictation()
        // A recognizer intent shows that the 200 ms idle started listening.
        assertTrue(recognizer().lastRecognizerIntent != null)

        recognizer().triggerOnReadyForSpeech(Bundle())
        recognizer().triggerOnResults(results("good morning"))
        ShadowLooper.idleMainLooper()

        // The final result finishes the screen with RESULT_OK, the heard text under textKeyExtra,
        // and the caller's sender 7.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals("good morning", result.getStringExtra(VoiceRecordingActivity.textKeyExtra))
        assertEquals(7, result.getIntExtra("sender", 0))
    }

    @Test
    fun stopKeepsTheWordsHeardSoFarAndAnErrorOffersARetry() {
        val screen = startDictation()
        recognizer().triggerOnReadyForSpeech(Bundle())
        // A NO_MATCH error replaces the input container with the error container.
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.voice_recording_error_container).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.voice_recording_input_container).visibility)

        // retry listens again; stop then returns the partial text
        val before = recognizer().lastRecognizerIntent
        screen.findViewById<View>(R.id.voice_recording_retry_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.voice_recording_input_container).visibility)
        val again = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // A different intent object shows that retry started listening anew.
        assertNotSame(before, again.lastRecognizerIntent)
        again.triggerOnReadyForSpeech(Bundle())
        // Only partial results arrive, with no final result, so the returned text comes from
        // pressing stop.
        again.triggerOnPartialResults(results("see you"))
        ShadowLooper.idleMainLooper()
        screen.findViewById<View>(R.id.voice_recording_stop_button).performClick()
        ShadowLooper.idleMainLooper()

        // Stop returns RESULT_OK with the last partial text.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("see you", shadowOf(screen).resultIntent.getStringExtra(VoiceRecordingActivity.textKeyExtra))
    }
}
