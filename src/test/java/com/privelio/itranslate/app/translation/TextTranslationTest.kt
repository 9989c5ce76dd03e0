/*
 * Drives the text screen's model end to end against a local stub server. Each test builds the full
 * chain from HttpTranslator through TranslationManager into a TranslationViewModel subclass whose
 * constructor immediately asks for "hello" from US English into German. Replies are posted to the
 * main looper, so tests pump it before reading the model's LiveData. The dialect source is shared
 * by the model and the test, so a test can change selections the model listens to.
 */
package com.privelio.itranslate.app.translation

import android.app.Application
import android.os.Looper
import at.nk.tools.iTranslate.R
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.foundationkit.TestAppIdentifiers
import com.cynolor.offlinekit.DownloadTracker
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.speechkit.texttospeech.SpeechStateHolder
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.translation2.TranslationViewModel
import com.privelio.itranslate.app.utils.TranslationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.Main
import java.nio.file.Path
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.TestEncrypter

// Typed text goes through the translation manager to the server and back into the text screen's model.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextTranslationTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, started on port
     * 0; the port it ends up on is read back with port() when the host URL is built.
     */
    private val server = Main(Path.of("stubs/server/data")).apply { start(0) }

    @After
    fun stop() = server.stop()

    /**
     * Shared with the model built below, so trySelectDialect calls made on it in a test reach the
     * screen.
     */
    private val dialects = freshDialects()

    private val ids = TestAppIdentifiers

    private fun model(host: String): TranslationViewModel {
        val userSettings = UserSettings(app)
        val packs = OfflinePackManager(app, OfflinePackManager2(app, dialects), DownloadTracker(app), AnalyticsTracker2())
        val voices = VoiceDataSource(dialects, GoogleTtsEngine(app), object : SpeechStateHolder {
            override fun isPaused() = false
            override fun isPlaying() = false
            override fun setPaused(paused: Boolean) {}
        })
        // The translator's scope runs on Dispatchers.Main, which is the main looper, so its answer
        // only lands once the test idles that looper.
        val service = HttpTranslator(host, dialects, TextTranslationResultParser(dialects), OkHttpClient(), ids,
            CoroutineScope(Dispatchers.Main))
        val manager = TranslationManager(app, OfflineTranslationManager(packs, dialects, userSettings), dialects, service,
            voices, TranslationHistoryStore(app, dialects))
        val offline = OfflineRepository(userSettings, LicenseManager(UserPurchaseStore2(PreferencesUserPurchaseStore(app, TestEncrypter))))
        // The init block runs after the base constructor, so every model comes back with one
        // request already in flight and with callbacks that ignore the outcome; banner scheduling
        // is a no-op.
        return object : TranslationViewModel(app, ids, dialects, offline, manager, PurchaseState(app), Translation.App.MAIN) {
            override val featureName = "MWTF"
            override fun scheduleBannerUpdate(delay: Long) {}
            init {
                translate("hello", dialects.getDialect(DialectKey.EN_US), dialects.getDialect(DialectKey.DE),
                    Translation.InputType.APPLICATION, {}, {})
            }
        }
    }

    @Test
    fun typedTextComesBackTranslated() {
        val screen = model("http://127.0.0.1:${server.port()}")
        idleUntil { screen.translationResult.value != null }

        // The expected text comes from the stub server's data, and loading must be off again once
        // the result is in.
        assertEquals("hallo", screen.translationResult.value!!.target.text)
        assertEquals(false, screen.loading.value)
    }

    @Test
    fun anUnreachableServerIsReportedAsSuch() {
        // A server is started only to learn a port and is stopped at once, so the model points at
        // a port whose server is already gone.
        val closed = Main(Path.of("stubs/server/data")).apply { start(0) }
        val port = closed.port()
        closed.stop()
        val screen = model("http://127.0.0.1:$port")
        var message: String? = null
        // LiveData gives a new observer its current value, so an error set before this line is
        // still caught.
        screen.errorMessage.observeForever { message = it }
        idleUntil { message != null }

        assertEquals(app.getString(R.string.oops_something_went_wrong_the_server_is_currently_unreachable_dont_worry_we_are_on_the_case), message)
        assertEquals(false, screen.loading.value)
    }

    @Test
    fun onlyTheTextScreensOwnDialectChoiceReachesIt() {
        val screen = model("http://127.0.0.1:${server.port()}")
        val before = screen.targetDialect.value

        // A choice tagged KEYBOARD must leave the screen, built for MAIN, untouched; idling first
        // lets any posted update land before the check.
        dialects.trySelectDialect(dialects.getDialect(DialectKey.FR_FR), Translation.Position.TARGET, Translation.App.KEYBOARD)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, screen.targetDialect.value)

        dialects.trySelectDialect(dialects.getDialect(DialectKey.FR_FR), Translation.Position.TARGET, Translation.App.MAIN)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DialectKey.FR_FR, screen.targetDialect.value!!.key)
    }
}
