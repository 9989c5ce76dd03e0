/*
 * Builds a LensViewModel by hand from its collaborators: user settings, offline packs, voices, an
 * HTTP translator, history, LensApiService and the rating policy, with both services pointed at
 * StubServer. Tests hand it JPEGs drawn by photo together with matching image properties.
 * translated then waits on translatedTextProperty, optionally for a value different from the
 * previous one, so a second translation after a selection or dialect change can be told apart.
 * Selection is driven by startSelection followed by selectBlocksIn with a rectangle in fractions
 * of the image.
 */
package com.privelio.itranslate.app.lens

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.TestAppIdentifiers
import com.cynolor.offlinekit.DownloadTracker
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.speechkit.texttospeech.SpeechStateHolder
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.dormevan.StubServer
import com.dormevan.monopoly.Monopoly
import com.otaliastudios.cameraview.controls.Facing
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.lens.api.LensApiService
import com.privelio.itranslate.app.lens.util.CameraFrameFactory
import com.privelio.itranslate.app.lens.util.DeviceOrientation
import com.privelio.itranslate.app.lens.util.ImageProperties
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.rating.RatingSettings
import com.privelio.itranslate.app.translation.freshDialects
import com.privelio.itranslate.app.utils.TranslationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

// The lens screen's model after the server replacement's OCR has read a picture: which words the
// translation window takes, and what a change of dialect does.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LensViewModelTest {
    @get:Rule
    val server = StubServer()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One dialect source shared by the model's collaborators and by the tests' lookups.
     */
    private val dialects = freshDialects()

    private fun model(): LensViewModel {
        val host = server.baseUrl.trimEnd('/')
        val settings = UserSettings(app)
        val packs = OfflinePackManager(app, OfflinePackManager2(app, dialects), DownloadTracker(app), AnalyticsTracker2())
        val voices = VoiceDataSource(dialects, GoogleTtsEngine(app), object : SpeechStateHolder {
            override fun isPaused() = false
            override fun isPlaying() = false
            override fun setPaused(paused: Boolean) {}
        })
        val service = HttpTranslator(host, dialects, TextTranslationResultParser(dialects), OkHttpClient(), TestAppIdentifiers,
            CoroutineScope(Dispatchers.Main))
        val manager = TranslationManager(app, OfflineTranslationManager(packs, dialects, settings), dialects, service, voices,
            TranslationHistoryStore(app, dialects))
        // OCR replies can be slow, so the read timeout is raised to 60 s.
        val lens = LensApiService(host, OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build(), TestAppIdentifiers,
            CoroutineScope(Dispatchers.Main))
        val rating = RatingPromptPolicy(app, RatingSettings(app), PlayPassAccessProvider(Monopoly(app)))
        return LensViewModel(app, lens, dialects, manager, NetworkConnectivity(app), RotationOffsetStore(app), voices,
            AnalyticsTracker2(), rating, settings)
    }

    /**
     * Lines are drawn from baseline 120, 70 px apart; empty strings leave gaps. For example, the
     * sixth line in the first test sits at 120 + 5 × 70 = 470.
     */
    private fun photo(vararg lines: String, height: Int = 900): ByteArray {
        val image = Bitmap.createBitmap(600, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { color = Color.BLACK; textSize = 56f; isAntiAlias = true }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 120f + i * 70f, paint) }
        return ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
    }

    /**
     * Target 600 by 900 matches photo's default size.
     */
    private val upright = ImageProperties(CameraFrameFactory.PHONE, DeviceOrientation(0f, -10f, 0), 0, Facing.BACK, 600, 900)

    /**
     * Polls for up to 60 s, advancing the looper 50 ms per round, and returns null on timeout.
     */
    private fun <T> awaitValue(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 60_000
        while (read() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return read()
    }

    /**
     * takeIf discards a value equal to previous, so the wait ends only on a new translation.
     */
    private fun translated(model: LensViewModel, previous: String? = null): String? =
        awaitValue { model.translatedTextProperty.value?.takeIf { it != previous } }

    @Test
    fun theWindowTranslatesOnlyTheWordsInsideItAndAnEmptyWindowFindsNothing() {
        val model = model()
        model.targetLanguage.value = dialects.getDialect(DialectKey.DE)
        // FRIEND lies at y 120 of 900, about 0.13; GOOD MORNING at 470, about 0.52, nearer the
        // centre.
        model.setImage(photo("FRIEND", "", "", "", "", "GOOD MORNING"), upright)
        // the block nearest the centre is chosen first
        assertEquals("GUTEN MORGEN", translated(model)?.uppercase())

        model.startSelection()
        // The top 0.3 of the image covers FRIEND at about 0.13 and excludes GOOD MORNING at about
        // 0.52.
        model.selectBlocksIn(RectF(0f, 0f, 1f, 0.3f))
        assertEquals("FREUND", translated(model)?.uppercase())

        model.startSelection()
        // The bottom-right corner holds no text; after idling the model shows the error and clears
        // the translation.
        model.selectBlocksIn(RectF(0.9f, 0.9f, 1f, 1f))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Nothing detected\nMove the window over text to translate it.", model.errorTextProperty.value)
        assertEquals(null, model.translatedTextProperty.value)
    }

    @Test
    fun choosingAnotherTargetTranslatesTheSelectionAgain() {
        val model = model()
        model.targetLanguage.value = dialects.getDialect(DialectKey.DE)
        model.setImage(photo("GOOD MORNING"), upright)
        val german = translated(model)

        // Only the target changes, to French, which makes the model translate the same selection
        // again.
        model.dialectSelectionDidChange(mapOf(Translation.Position.TARGET to dialects.getDialect(DialectKey.FR_FR)), Translation.App.MAIN)

        assertEquals("BON MORNING", translated(model, german)?.uppercase())
        // The first translation and the one after the change are both counted.
        assertEquals(2, UserSettings(app).lensTranslationCount)
    }

    @Test
    fun aSelectionOfTwelveBlocksIsTranslatedInTheirOrder() {
        val model = model()
        model.targetLanguage.value = dialects.getDialect(DialectKey.DE)
        val words = listOf("HELLO", "DOG", "CAT", "WATER", "BREAD", "BOOK", "FRIEND", "WORLD", "SMALL", "GOOD", "HOUSE", "DRINK")
        // Twelve words with blank lines between make 24 lines; the last word's baseline is 120 +
        // 22 × 70 = 1660, inside the 1800 px height, and targetHeight is raised to match.
        model.setImage(photo(*words.flatMap { listOf(it, "") }.toTypedArray(), height = 1800), upright.copy(targetHeight = 1800))
        val first = translated(model)

        model.startSelection()
        // The full image selects all twelve blocks; their translations come back top to bottom,
        // separated by blank lines.
        model.selectBlocksIn(RectF(0f, 0f, 1f, 1f))
        assertEquals(listOf("HALLO", "HUND", "KATZE", "WASSER", "BROT", "BUCH", "FREUND", "WELT", "KLEIN", "GUT", "HAUS", "TRINKEN"),
            translated(model, first)?.uppercase()?.split("\n\n"))
    }
}
