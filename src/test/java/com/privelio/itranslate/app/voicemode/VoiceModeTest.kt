/*
 * Exercises the conversation screen's model and its list adapter under Robolectric, with a local
 * stub server behind the online translator. Speech arrives either by firing callbacks on the
 * shadow of the most recently created Android SpeechRecognizer or by calling the model's
 * offline-recognizer callbacks directly. Translations come back on the main looper, so each step
 * idles it, or polls with idleUntil, before reading LiveData. Offline manager, voices, dialects
 * and user settings are fields shared by the model and the adapter, and every test first calls
 * refreshOfflineState so the online recognizers exist before recording is toggled.
 */
package com.privelio.itranslate.app.voicemode

import android.app.Application
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cynolor.speechkit.texttospeech.SpeechPlaybackController
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.VoiceSelector
import com.cynolor.translationkit.dialects.DialectStore
import com.privelio.itranslate.app.voicemode.adapter.VoiceTranslationAdapter
import java.lang.reflect.Proxy
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.TestAppIdentifiers
import com.cynolor.offlinekit.DownloadTracker
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.offlinekit.speechrecognition.RecognizerFactory
import com.cynolor.offlinekit.speechrecognition.SpeechRecognizer2
import com.cynolor.speechkit.texttospeech.SpeechStateHolder
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsEngine
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Translation
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.rating.RatingSettings
import com.privelio.itranslate.app.translation.freshDialects
import com.privelio.itranslate.app.translation.idleUntil
import com.privelio.itranslate.app.utils.TranslationManager
import com.privelio.itranslate.app.voicemode.model.InputSource
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceModeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSpeechRecognizer
import stubserver.Main
import java.nio.file.Path

// Conversation mode: a phrase heard by Android's recognizer goes to the server replacement and its translation comes back.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceModeTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each test instance starts its own server on port 0; model() builds the URL from port() and
     * stop() closes it after the test.
     */
    private val server = Main(Path.of("stubs/server/data")).apply { start(0) }
    private val dialects = freshDialects()
    /**
     * The model counts finished voice translations here, and one test reads that count back.
     */
    private val userSettings = UserSettings(app)

    @After
    fun stop() = server.stop()

    /**
     * A field, not a local, because the model and the conversation list must share the same
     * offline manager and voice source.
     */
    private val offline = OfflineTranslationManager(
        OfflinePackManager(app, OfflinePackManager2(app, dialects), DownloadTracker(app), AnalyticsTracker2()), dialects, userSettings)
    private val voices = VoiceDataSource(dialects, GoogleTtsEngine(app), object : SpeechStateHolder {
        override fun isPaused() = false
        override fun isPlaying() = false
        override fun setPaused(paused: Boolean) {}
    })

    private fun model(): VoiceModeViewModel {
        // Results come back through a scope on Dispatchers.Main, so nothing arrives until the main
        // looper is idled.
        val service = HttpTranslator("http://127.0.0.1:${server.port()}", dialects, TextTranslationResultParser(dialects),
            OkHttpClient(), TestAppIdentifiers, CoroutineScope(Dispatchers.Main))
        val manager = TranslationManager(app, offline, dialects, service, voices, TranslationHistoryStore(app, dialects))
        val playPass = PlayPassAccessProvider(Monopoly(app))
        // The offline recognizer factory answers null, and one play-pass provider is shared with
        // the rating policy.
        return VoiceModeViewModel(app, TestAppIdentifiers, dialects, offline, FavoriteStore(app, dialects), userSettings,
            RecognizerFactory { null }, playPass, manager, NetworkConnectivity(app), Translation.App.MAIN,
            RatingPromptPolicy(app, RatingSettings(app), playPass))
    }

    private fun heard(text: String) {
        // Fires on whichever Android recognizer was created last, signalling readiness before
        // handing over a single candidate; even an empty string is passed as one result.
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnReadyForSpeech(Bundle())
        recognizer.triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
        })
        // Runs posted work, though a server reply may still be pending, which is why callers poll
        // with idleUntil afterwards.
        ShadowLooper.idleMainLooper()
    }

    private fun readyToListen(): VoiceModeViewModel = model().apply {
        // leaving offline mode builds one online recognizer per speaker
        refreshOfflineState()
        // Lets work posted while leaving offline mode run before any test starts recording.
        ShadowLooper.idleMainLooper()
    }

    /** The screen's conversation list, its speech going nowhere. */
    private fun conversationList(screen: VoiceModeViewModel, activity: AppCompatActivity): VoiceTranslationAdapter {
        // Every method of both proxies returns null.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialectStore::class.java)) { _, _, _ -> null } as DialectStore
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SpeechPlaybackController::class.java)) { _, _, _ -> null }
            as SpeechPlaybackController
        // The adapter gets the screen's current dialects and the screen itself, which is how
        // clicks in its rows reach the model's LiveData.
        return VoiceTranslationAdapter(activity, screen.sourceDialect.value, screen.targetDialect.value, offline, voices,
            TextToSpeechPlayer(VoiceSelector(store, voices), player, app, voices), screen, AnalyticsTracker2())
    }

    @Test
    fun aRecognisedPhraseIsTranslated() {
        val screen = readyToListen()
        screen.toggleRecording(InputSource.PRIMARY)
        ShadowLooper.idleMainLooper()
        // Straight after the tap the state is STARTING, before any recognizer callback has fired.
        assertEquals(VoiceModeViewModel.ListeningState.STARTING, screen.listeningStateData.value)

        heard("hello")
        idleUntil { screen.interimTextData.value != null }

        // The words heard go to secondaryTextData and the translation to interimTextData;
        // listening ends with NONE and exactly one voice translation is counted.
        assertEquals("hello", screen.secondaryTextData.value)
        assertEquals("hola", screen.interimTextData.value!!.target.text)
        assertEquals(VoiceModeViewModel.ListeningState.NONE, screen.listeningStateData.value)
        assertEquals(1, userSettings.voiceModeTranslationCount)
    }

    @Test
    fun theTranslationJoinsTheConversationList() {
        val screen = readyToListen()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val list = conversationList(screen, activity)
        val recycler = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity); adapter = list }

        // The list is told a primary input has begun before recording starts, and later receives
        // the finished result through onTranslationCompleted.
        list.startVoiceInput(InputSource.PRIMARY, true)
        screen.toggleRecording(InputSource.PRIMARY)
        heard("hello")
        idleUntil { screen.interimTextData.value != null }
        list.onTranslationCompleted(screen.interimTextData.value!!)

        assertEquals(listOf(InputSource.PRIMARY to screen.interimTextData.value!!), list.translationResults)
        // the row is followed by its meanings (divider, class, each meaning, divider); a tap on a meaning opens its sheet
        assertEquals(2, list.getItemViewType(3))
        val meaning = list.createViewHolder(recycler, 2) as com.privelio.itranslate.app.voicemode.viewholder.MeaningItemViewHolder
        list.bindViewHolder(meaning, 3)
        var sheet: Pair<String, com.cynolor.translationkit.dialects.Dialect>? = null
        screen.secondaryDialectData.observeForever { sheet = it }
        // Clicking a meaning publishes the translated text with the target dialect on
        // secondaryDialectData.
        meaning.binding!!.contentLayout.performClick()
        assertEquals("hola" to screen.targetDialect.value, sheet)

        // the row's header: copy, fullscreen and favourite
        val row = list.createViewHolder(recycler, 0) as com.privelio.itranslate.app.voicemode.viewholder.VoiceTranslationViewHolder
        list.bindViewHolder(row, 0)
        var copied: String? = null
        var fullscreen: String? = null
        screen.finalTextData.observeForever { copied = it }
        screen.primaryDialectData.observeForever { fullscreen = it }
        // they show a picture each, side by side
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        row.itemView.layout(0, 0, 1080, row.itemView.measuredHeight)
        val header = row.binding!!.includedHeader
        assertTrue(header.clearButton.drawable != null && header.micButton.drawable != null)
        // Left to right the header holds swap, clear, then mic, with no overlap.
        assertTrue(header.swapButton.right <= header.clearButton.left && header.clearButton.right <= header.micButton.left)
        // and the row's title, input and the button that opens the input for typing stand below the header
        val rowViews = row.binding!!
        assertTrue(header.root.bottom <= rowViews.titleText.top && rowViews.titleText.bottom <= rowViews.inputField.top)
        assertTrue(rowViews.micButton.drawable != null && header.root.bottom <= rowViews.micButton.top)
        row.binding!!.includedHeader.clearButton.performClick()
        row.binding!!.includedHeader.micButton.performClick()
        // The clear button's click shows up on finalTextData and the mic button's on
        // primaryDialectData, both carrying the translation.
        assertEquals("hola", copied)
        assertEquals("hola", fullscreen)
        val result = screen.interimTextData.value!!
        row.binding!!.includedHeader.swapButton.performClick()
        // Saving through the swap button may finish only after the looper runs, so the test polls
        // isResultSaved.
        idleUntil { screen.isResultSaved(result) }
        assertTrue(screen.isResultSaved(result))
        // a further input keeps the translated row and adds one
        list.startVoiceInput(InputSource.SECONDARY, true)
        // A new secondary input keeps the finished primary pair as the only entry; clearItems then
        // empties the list.
        assertEquals(1, list.translationResults.size)
        list.clearItems()
        assertTrue(list.translationResults.isEmpty())
    }

    @Test
    fun aTranslatedPhraseWithoutMeaningsStaysWhenTheOtherSpeakerStarts() {
        val screen = readyToListen()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        val list = conversationList(screen, activity)
        RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity); adapter = list }

        list.startVoiceInput(InputSource.PRIMARY, true)
        screen.toggleRecording(InputSource.PRIMARY)
        heard("the world is big")
        idleUntil { screen.interimTextData.value != null }
        // the screen hands the words heard to the list, then the translation
        list.setInputText(screen.secondaryTextData.value!!)
        list.onTranslationCompleted(screen.interimTextData.value!!)
        // a phrase has no meanings, so its row is the list's last (the count adds the spacer)
        assertEquals(2, list.itemCount)

        list.startVoiceInput(InputSource.SECONDARY, true)
        // Starting the other speaker must not drop a finished row that has no meanings after it.
        assertEquals(listOf(InputSource.PRIMARY to screen.interimTextData.value!!), list.translationResults)
    }

    @Test
    fun eachSpeakersRowsStandOnThatSpeakersSide() {
        val screen = readyToListen()
        screen.toggleRecording(InputSource.PRIMARY)
        heard("hello")
        idleUntil { screen.interimTextData.value != null }
        val result = screen.interimTextData.value!!
        // setup() takes the activity through its whole start-up, while the other tests only call
        // create().
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = conversationList(screen, activity)
        val recycler = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity); adapter = list }
        // Both speakers get the same result, so only the side differs between the two rows.
        list.setTranslationResults(listOf(InputSource.PRIMARY to result, InputSource.SECONDARY to result))

        // the translation of the first speaker starts at the row's left, the other speaker's ends at its right
        val (first, second) = (0 until list.itemCount).filter { list.getItemViewType(it) == 0 }.map { position ->
            val row = list.createViewHolder(recycler, 0) as com.privelio.itranslate.app.voicemode.viewholder.VoiceTranslationViewHolder
            list.bindViewHolder(row, position)
            // Applies data binding now rather than on the next frame, so the subtitle holds its
            // text before it is measured.
            row.binding!!.executePendingBindings()
            row.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            row.itemView.layout(0, 0, 1080, row.itemView.measuredHeight)
            row.binding!!.subtitleText
        }
        assertEquals("hola", second.text.toString())
        // 540 is half the 1080-pixel width: the first speaker's line starts in the left half, the
        // second's ends in the right half.
        assertTrue(first.left + first.layout.getLineLeft(0) < 540)
        assertTrue(second.left + second.layout.getLineRight(0) > 540)
    }

    @Test
    fun theSecondSpeakerTranslatesTheOtherWay() {
        val screen = readyToListen()
        screen.toggleRecording(InputSource.SECONDARY)
        ShadowLooper.idleMainLooper()

        heard("hola")
        idleUntil { screen.interimTextData.value != null }

        // Recording the secondary speaker reverses the direction, from the screen's target dialect
        // back to its source dialect.
        assertEquals(screen.targetDialect.value, screen.interimTextData.value!!.source.dialect)
        assertEquals(screen.sourceDialect.value, screen.interimTextData.value!!.target.dialect)
    }

    @Test
    fun nothingHeardIsReportedAndNothingIsTranslated() {
        val screen = readyToListen()
        var errors = 0
        screen.errorSignalData.observeForever { errors++ }
        screen.toggleRecording(InputSource.PRIMARY)
        ShadowLooper.idleMainLooper()

        // An empty result counts as nothing heard: one error signal, no translation, loading off
        // and recording free to start again.
        heard("")

        assertEquals(1, errors)
        assertNull(screen.interimTextData.value)
        assertEquals(false, screen.loading.value)
        assertTrue(screen.canStartRecording())
    }

    @Test
    fun aSecondTapWhileListeningStopsInsteadOfStartingAgain() {
        val screen = readyToListen()
        screen.toggleRecording(InputSource.PRIMARY)
        ShadowLooper.idleMainLooper()

        // A tap on either speaker while one is listening stops that recording instead of switching
        // speakers.
        screen.toggleRecording(InputSource.SECONDARY)
        ShadowLooper.idleMainLooper()

        // the first speaker stays the active one and listening has ended
        assertEquals(InputSource.PRIMARY, screen.activeSourceData.value)
        assertEquals(VoiceModeViewModel.ListeningState.NONE, screen.listeningStateData.value)
        assertFalse(screen.interimTextData.value != null)
    }

    @Test
    fun aTapToStopAfterWordsWereHeardAwaitsTheFinalTextInsteadOfReportingNothingHeard() {
        val screen = readyToListen()
        var errors = 0
        screen.errorSignalData.observeForever { errors++ }
        screen.toggleRecording(InputSource.PRIMARY)
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnReadyForSpeech(Bundle())
        // Only a partial result arrives, and the looper is not idled before the stopping tap.
        recognizer.triggerOnPartialResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("hel"))
        })

        screen.toggleRecording(InputSource.PRIMARY)
        ShadowLooper.idleMainLooper()

        // Since words were already heard, stopping raises no error, keeps the partial text shown
        // and blocks new recording while the final text is awaited.
        assertEquals(0, errors)
        assertEquals("hel", screen.secondaryTextData.value)
        assertFalse(screen.canStartRecording())
    }

    @Test
    fun theOfflineRecognizersWordsAreShownWhileHeardAndTranslatedOnceFinal() {
        val screen = readyToListen()
        screen.toggleRecording(InputSource.PRIMARY)
        ShadowLooper.idleMainLooper()
        // what the offline recognizer reports, window by window, as the packs' engine hears the speaker
        val offline = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SpeechRecognizer2::class.java)) { _, _, _ -> null }
            as SpeechRecognizer2
        val english = screen.sourceDialect.value!!
        // onStop comes first, yet a later partial result still shows its words and sets the state
        // to LISTENING.
        screen.onStop(offline)
        ShadowLooper.idleMainLooper()

        screen.onPartialResult("hel", offline, english)
        ShadowLooper.idleMainLooper()
        assertEquals("hel", screen.secondaryTextData.value)
        assertEquals(VoiceModeViewModel.ListeningState.LISTENING, screen.listeningStateData.value)

        // Only the final result is translated, after which listening ends with NONE.
        screen.onFinalResult("hello", offline, english)
        idleUntil { screen.interimTextData.value != null }
        assertEquals("hola", screen.interimTextData.value!!.target.text)
        assertEquals(VoiceModeViewModel.ListeningState.NONE, screen.listeningStateData.value)
    }
}
