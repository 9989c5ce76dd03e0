/*
 * Opens the translation suggestion screen under Robolectric and checks what it sends to a local
 * stub server. A test application hands injection to a settable lambda, so open() gives the
 * activity the test's translator and dialect source before the screen is built. The translator
 * posts to the server's port on the main dispatcher, so its callbacks run only while the looper is
 * idled. The first test fetches a translation, passes it serialized in the intent, edits the
 * output and sends it. The second omits the result and checks that the screen closes with nothing
 * recorded.
 */
package com.privelio.itranslate.app.activities

import android.app.Application
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatDelegate
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theming.ThemeManager
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.translation.freshDialects
import com.privelio.itranslate.app.translation.idleUntil
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Main
import java.nio.file.Path

// A translation is shown for correcting; the corrected text is sent to the server with the original result.
@RunWith(RobolectricTestRunner::class)
@Config(application = TranslationSuggestionTest.App::class)
class TranslationSuggestionTest {

    /**
     * androidInjector forwards each target to the inject lambda, which does nothing until open()
     * replaces it.
     */
    class App : Application(), HasAndroidInjector {
        var inject: (Any) -> Unit = {}
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { inject(it) }
    }

    /**
     * Port 0 lets the server pick a free port, which is read back through port(); JUnit makes a
     * new instance for each test, so each test starts its own server, and stop() ends it.
     */
    private val server = Main(Path.of("stubs/server/data")).apply { start(0) }

    @After
    fun stop() = server.stop()

    private val dialects = freshDialects()

    /**
     * The base address uses the server's chosen port, and the main-dispatcher scope makes
     * responses arrive through the looper.
     */
    private val translator = HttpTranslator(
        "http://127.0.0.1:${server.port()}", dialects, TextTranslationResultParser(dialects), OkHttpClient(),
        object : AppInfoProvider {
            override fun getBrand() = "install-1"
            override fun getUserAgent() = "test-agent"
            override fun getBuildNumber() = "1"
            override fun getAppVersion(): String? = null
            override fun getBundleId() = "test"
        },
        CoroutineScope(Dispatchers.Main))

    // Opens the screen for "hello" (English to German); without a result, none is in the intent.
    private fun open(result: TextTranslationResult?, targetText: String): TranslationSuggestionActivity {
        // The theme manager is set to day mode before the activity is built.
        ThemeManager.initialize(object : ThemeSettings {
            override fun getNightMode() = AppCompatDelegate.MODE_NIGHT_NO
        })
        val app = RuntimeEnvironment.getApplication() as App
        // Runs when the activity asks the application for injection; the cast fails for any other
        // target.
        app.inject = {
            (it as TranslationSuggestionActivity).translationApiClient = translator
            it.dialectDataSource = dialects
        }
        val intent = Intent(app, TranslationSuggestionActivity::class.java)
            .putExtra(TranslationSuggestionActivity.sourceDialectKey, DialectKey.EN_US.value)
            .putExtra(TranslationSuggestionActivity.targetDialectKey, DialectKey.DE.value)
            .putExtra(TranslationSuggestionActivity.sourceTextKey, "hello")
            .putExtra(TranslationSuggestionActivity.targetTextKey, targetText)
        // The result is serialized with the same dialects the activity gets; when the result is
        // null, the key is left out entirely.
        result?.let { intent.putExtra(TranslationSuggestionActivity.translationResultKey, TextTranslationResult.serialize(it, dialects)) }
        val activity = Robolectric.buildActivity(TranslationSuggestionActivity::class.java, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun correctedTranslationIsSentToTheServer() {
        // The result is caught in the success callback, and an error is rethrown so the test
        // fails.
        var result: TextTranslationResult? = null
        translator.translateText("hello", dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE),
            Translation.InputType.APPLICATION, { result = it }, { throw it })
        idleUntil { result != null }

        // The editable text starts as the server's own translation, so the edit below is a real
        // change.
        val activity = open(result!!, result!!.target.text)

        // The screen's toolbar is its action bar: it holds the send action.
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_send))

        assertEquals("hello", activity.findViewById<TextView>(R.id.inputTextView).text.toString())
        val output = activity.findViewById<EditText>(R.id.outputEditText)
        assertEquals(result!!.target.text, output.text.toString())
        output.setText("Hallo zusammen")
        shadowOf(activity).clickMenuItem(R.id.action_send)
        // Sending is asynchronous; this waits until the server has recorded a contribution.
        idleUntil { server.contributions().isNotEmpty() }

        assertTrue(activity.isFinishing)
        // single() fails if the server recorded none or more than one.
        val sent = server.contributions().single() as Map<*, *>
        // The corrected text sits at target.contribution.text, and the original source text at
        // source.text.
        assertEquals("Hallo zusammen", ((sent["target"] as Map<*, *>)["contribution"] as Map<*, *>)["text"])
        assertEquals("hello", (sent["source"] as Map<*, *>)["text"])
    }

    @Test
    fun sendingWithoutTheOriginalResultClosesTheScreenAndSendsNothing() {
        val activity = open(null, "Hallo")

        shadowOf(activity).clickMenuItem(R.id.action_send)
        // Idling runs any work the send posted, so an empty server list afterwards means nothing
        // was sent.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertTrue(server.contributions().isEmpty())
    }
}
