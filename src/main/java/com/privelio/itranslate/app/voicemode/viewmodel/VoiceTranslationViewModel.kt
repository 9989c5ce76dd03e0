package com.privelio.itranslate.app.voicemode.viewmodel

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.os.Handler
import at.nk.tools.iTranslate.R
import c.a.b_2
import com.cynolor.appkit.config.AppKitConfig
import com.cynolor.foundationkit.AppIdentifiers
import com.cynolor.foundationkit.logging.ErrorLogger
import com.cynolor.speechkit.speechtotext.DefaultRecognitionService
import com.cynolor.speechkit.speechtotext.RecognitionListener
import com.cynolor.speechkit.speechtotext.RecognitionService
import com.cynolor.speechkit.speechtotext.SpeechRecognizer
import com.cynolor.speechkit.speechtotext.SpeechTranscription
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.OfflineState
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.favorites.FavoriteStore
import com.privelio.itranslate.app.utils.DeviceInfo
import com.privelio.itranslate.app.utils.EventLiveData
import com.privelio.itranslate.app.utils.TranslatorUtility
import com.privelio.itranslate.app.viewmodel.TranslationViewModel
import com.privelio.itranslate.app.voicemode.model.TranslationFragment
import com.privelio.itranslate.app.voicemode.model.TranslationMeanings
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceTranslationViewModel.ListeningState.LISTENING
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceTranslationViewModel.ListeningState.NONE
import com.privelio.itranslate.app.voicemode.viewmodel.VoiceTranslationViewModel.ListeningState.STARTING
import java.util.LinkedHashMap
import javax.inject.Inject

/**
 * The ViewModel that is the central piece of Voice Mode
 *
 * It provides the Data [fragments] relevant to the Voice Mode View
 * and contains the logic of starting and stopping recording sessions on [SpeechRecognizer]s (see [RecognitionService])
 * and translating the recognized speech via [translate] in [TranslationViewModel]
 *
 * @property app non-leaking reference to the [Application]
 * @property favoriteStore Reference to the [FavoriteStore] concrete implementation
 * @property userSettings Reference to the [UserSettings] concrete implementation
 * @property appIdentifiers identifiers of this app, used for the User-Agent in error reports
 * @property tag tag identifying this view model, returned by [screenName]
 * @property fragments A [LiveData] populated with [TranslationFragment]s that contain either speech input or a translation result
 * @property dataListener The [DataListener] that this class will call [DataListener.onFragmentReady] on to hand over [TranslationFragment]s
 * @property recognitionState The State of recording via voice. See [ListeningState] for options
 * @property recognizers A Map providing every [InputSource] for recording its own [SpeechRecognizer]
 * @property currentInputFragment the [TranslationFragment] the [InputSource] is currently operating on
 * @property started whether [start] has been called successfully
 * @property amplitudePrimary The current input level of the primary [InputSource]
 * @property amplitudeSecondary The current input level of the secondary [InputSource]
 */
class VoiceTranslationViewModel @Inject constructor (
        private val app: Application,
        appIdentifiers: AppIdentifiers,
        dialectDataSource: DialectDataSource,
        offlineState: OfflineState,
        private val favoriteStore: FavoriteStore,
        private val userSettings: UserSettings,
        translatorUtility: TranslatorUtility)
    : TranslationViewModel(app, appIdentifiers, dialectDataSource, offlineState, translatorUtility), ErrorLogger, RecognitionListener {

    private val tag = "VMTF"

    override val screenName: String
        get() {
            return tag
        }

    /**
     * Kept as a field because the constructor parameter is otherwise not stored.
     * logRecognitionError needs it.
     */
    private val appIdentifiers: AppIdentifiers = appIdentifiers

    val amplitudePrimary = MutableLiveData<Float>()
    val amplitudeSecondary = MutableLiveData<Float>()
    val activeInputSource = MutableLiveData<InputSource>()
    val fragments: EventLiveData<TranslationFragment> = EventLiveData()
    val meanings: EventLiveData<TranslationMeanings> = EventLiveData()

    val recognitionState = MutableLiveData<ListeningState>()

    interface DataListener {
        val currentFragment: TranslationFragment?

        fun onFragmentReady(fragment: TranslationFragment)

        fun onSpeechFinished(expectFurtherInput: Boolean)
    }

    private var dataListener: DataListener? = null

    /**
     * Values may be null when a recognizer failed to initialize. Every lookup must tolerate null.
     */
    private val recognizers: MutableMap<InputSource, SpeechRecognizer?>

    // this fragment is modified while the voice recognizer operates
    private var currentInputFragment: TranslationFragment? = null

    // true after recording was stopped until the recognizer delivers its final result
    private var awaitingRestart = false

    var started = false
        private set

    init {
        recognizers = LinkedHashMap()
    }

    /**
     * @param dataListener the [DataListener] that will be called whenever something is ready to output
     */
    fun start(dataListener: DataListener) {
        // The listener is set before the recognizers are created, because their callbacks may
        // reach it.
        this.dataListener = dataListener
        recognitionState.value = NONE

        configureRecognizer(InputSource.PRIMARY)
        configureRecognizer(InputSource.SECONDARY)

        registerDialectListener()

        // Set only after both recognizers and the dialect listener are in place.
        started = true
    }

    /**
     * Creates a [SpeechRecognizer] for the given [InputSource] with its current dialect and stores it
     * in [recognizers]; the entry is set to null if the recognizer fails to initialize
     *
     * @param inputSource see [recognizers]
     */
    private fun configureRecognizer(inputSource: InputSource) {
        val systemVoiceRecognition = userSettings.useSystemSpeechRecognition
        // PRIMARY records in the source dialect, SECONDARY in the target dialect.
        val dialect = if (inputSource == InputSource.PRIMARY) sourceDialect.value else targetDialect.value

        // The init callback replaces this source's entry with null when the recognizer fails to
        // start up. hasRecognizer then reports false, and startRecording falls back to text input.
        recognizers[inputSource]?.destroy {  }
        val recognizer = SpeechRecognizer(AppKitConfig.speechKitConfiguration(), this, app, this, dialect, { success, _ -> if (!success) recognizers.put(inputSource, null) }, systemVoiceRecognition, 1000)
        recognizers.put(inputSource, recognizer)
    }

    private fun hasRecognizer(inputSource: InputSource?) =
            recognizers[inputSource] != null

    /**
     * Start recording on one of the [recognizers]
     *
     * @param inputSource the [InputSource] that will make use of the recognizers
     */
    fun startRecording(inputSource: InputSource) {
        activeInputSource.value = inputSource

        // A new session needs three things: idle state, no translation loading, and no pending
        // final result. loading.value == false is not met while loading is still null. In that
        // case neither this branch nor the stop branch runs.
        if (recognitionState.value == NONE && loading.value == false && !awaitingRestart) {
            if (!hasRecognizer(inputSource)) {
                startTextInput(inputSource)
                return
            }

            // postValue applies later on the main thread, so recognitionState reads NONE until
            // then.
            recognitionState.postValue(STARTING)

            val side = if (inputSource == InputSource.PRIMARY) TranslationFragment.Side.PRIMARY else TranslationFragment.Side.SECONDARY
            // Voice fragments start with empty text rather than null. stopRecording and
            // onFinalResult rely on data.isEmpty() to detect that nothing was recognized.
            val inputFragment = TranslationFragment(TranslationFragment.Type.INPUT, side, "", false, true)

            inputFragment.dialect = if (inputSource == InputSource.PRIMARY) sourceDialect.value else targetDialect.value
            currentInputFragment = inputFragment

            fragments.value = inputFragment

            recognizers[inputSource]?.start()
        } else if (recognitionState.value != NONE && loading.value == false) {
            // stop recording
            stopRecording()
        } else {
            // Reached while a translation is loading, or while a final result is still pending
            // after a stop.
            b_2.a(RuntimeException("startRecordingLeftWithPermission neither waiting nor listening"))
        }
    }

    /**
     * Changes the state to show a text input field
     *
     * @param inputSource the [InputSource] that will be used
     * @return the status of the state change, always true
     */
    fun startTextInput(inputSource: InputSource): Boolean {
        val side = if (inputSource == InputSource.PRIMARY) TranslationFragment.Side.PRIMARY else TranslationFragment.Side.SECONDARY

        if (recognitionState.value == NONE && loading.value == false && !awaitingRestart) {
            // Text input fragments start with null data, unlike voice fragments.
            val inputFragment = TranslationFragment(TranslationFragment.Type.INPUT, side, null, true, false)
            inputFragment.dialect = if (inputSource == InputSource.PRIMARY) sourceDialect.value else targetDialect.value

            fragments.value = inputFragment
        }

        // Returns true even when the state check fails and no fragment is emitted.
        return true
    }

    /**
     * If there is no translation in progress, i.e. [loading] is not true,
     * forward the given [TranslationFragment] for translation

     * @param translationFragment the [TranslationFragment] to be translated along with its [TranslationFragment.side], as handled by [translateFragment]
     */
    fun submitFragment(translationFragment: TranslationFragment) {
        // Unlike startRecording, a null loading value counts as not loading here.
        if (loading.value != true)
            translateFragment(translationFragment)
    }

    /**
     * Calls for [TranslationViewModel.translate] on the given [TranslationFragment]
     *
     * @param translationFragment the [TranslationFragment] to be translated
     */
    private fun translateFragment(translationFragment: TranslationFragment) {
        // Cleared here so a new recording can start once this fragment is being translated.
        awaitingRestart = false

        val source: Dialect?
        val target: Dialect?

        // a primary fragment is translated from the source to the target dialect, a secondary one the other way round
        if (translationFragment.side == TranslationFragment.Side.PRIMARY) {
            source = sourceDialect.value
            target = targetDialect.value
        } else {
            source = targetDialect.value
            target = sourceDialect.value
        }

        translationFragment.setProcessing(true)

        // Handler() binds to the calling thread's Looper, so translateFragment must run on a
        // Looper thread. The posted block uses LiveData.setValue, which must run on the main
        // thread.
        val handler = Handler()

        // The input type follows the recognition setting at the moment of translation.
        val type = if (userSettings.useSystemSpeechRecognition) Translation.InputType.VOICE_SPEECH_SYSTEM else Translation.InputType.VOICE_SPEECH_NUANCE

        val success: (TextTranslationResult) -> Unit = { textTranslationResult ->
            translationFragment.setProcessing(false)
            val side = if (translationFragment.side == TranslationFragment.Side.PRIMARY) TranslationFragment.Side.PRIMARY else TranslationFragment.Side.SECONDARY
            val responseFragment = TranslationFragment(TranslationFragment.Type.OUTPUT, side, textTranslationResult.target.text, true)

            if (translationFragment.side == TranslationFragment.Side.PRIMARY)
                responseFragment.dialect = targetDialect.value
            else
                responseFragment.dialect = sourceDialect.value

            responseFragment.result = textTranslationResult
            responseFragment.setFavorite(favoriteStore.findFavorite(textTranslationResult, Translation.InputType.VOICE_TEXT) != null)

            var translationMeanings: TranslationMeanings? = null
            val meaningsList = textTranslationResult.target.meanings
            if (meaningsList != null) {
                translationMeanings = TranslationMeanings()
                // wordClass and meaning are overwritten on each pass, so only the last entry's
                // values remain, while translations from every entry accumulate. Entries (noun
                // "a", 2 translations) and (verb "b", 1 translation) give wordClass "verb",
                // meaning "b" and 3 translations.
                for (m in meaningsList) {
                    val wordClass = m.wordClass
                    val meaning = m.meaning
                    val translations = m.translations

                    translationMeanings.wordClass = (wordClass?.toString() ?: "")
                    translationMeanings.meaning = meaning

                    // The first component is ignored; the second is the translated text and the
                    // third the gender.
                    for ((_, translation, gender) in translations) {
                        val genderText = gender?.toString()

                        translationMeanings.addTranslation(translation, genderText)
                    }
                }
            }

            handler.post {
                fragments.value = responseFragment

                // Meanings are emitted only when the result carries a meanings list.
                translationMeanings?.let { meanings.value = it }
            }
        }

        // Failure only clears the processing flag. No output fragment is emitted.
        val error:(e: Exception) -> Unit = {
            translationFragment.setProcessing(false)
        }

        translate(translationFragment.data, source, target, type, success, error)
    }

    /**
     * Stops recording on the current [activeInputSource]
     *
     */
    private fun stopRecording() {
        // A null activeInputSource finds no recognizer, so nothing is stopped.
        recognizers[activeInputSource.value]?.stop {  }

        recognitionState.postValue(NONE)

        // An empty transcript goes straight back to the listener, which ends the session.
        // Otherwise awaitingRestart blocks new sessions until onFinalResult, onRecognitionError or
        // translateFragment clears it. A null fragment or null data also takes this branch.
        if (currentInputFragment?.data?.isEmpty() == true) {
            currentInputFragment?.let { dataListener?.onFragmentReady(it) }
        } else {
            awaitingRestart = true
        }
    }

    /**
     * Overrides [RecognitionListener.onRecognitionError], shows the user that the speech was not
     * understood and calls for [logRecognitionError] to write up the event
     *
     * @param e the [Exception] that was thrown
     * @param recognitionService the [RecognitionService] that is currently active
     */
    override fun onRecognitionError(e: Exception, recognitionService: RecognitionService) {
        recognitionState.postValue(NONE)
        loading.postValue(false)

        // Cleared so the user can start a new session right after an error.
        awaitingRestart = false

        currentInputFragment?.setText(app.getString(R.string.sorry_im_not_sure_what_you_said))
        logRecognitionError(e, recognitionService, userSettings.useSystemSpeechRecognition)

        // Passes true to onSpeechFinished.
        dataListener?.onSpeechFinished(true)
    }

    /**
     * Overrides [RecognitionListener.onPartialResult], sets [currentInputFragment] data to the
     * transcript of the speech recognized so far
     *
     * @param partialTranscription the transcript of the speech recognized so far
     * @param recognitionService the [RecognitionService] that is currently active
     * @param finalResultRecognitionDialect the [Dialect] of the recognition, which is not considered here
     */
    override fun onPartialResult(partialTranscription: SpeechTranscription, recognitionService: RecognitionService, finalResultRecognitionDialect: Dialect) {
        currentInputFragment?.setText(partialTranscription.text)
    }

    /**
     * Overrides [RecognitionListener.onFinalResult]
     *
     * @param bestTranscription The final best [SpeechTranscription], null in case of error
     * @param recognitionService the [RecognitionService] that is currently active
     * @param resultRecognitionDialect the [Dialect] of the recognition, which is not considered here
     */
    override fun onFinalResult(bestTranscription: SpeechTranscription?, recognitionService: RecognitionService, resultRecognitionDialect: Dialect) {
        awaitingRestart = false
        if (bestTranscription != null) {
            // Identity check. The fragment is re-emitted only when the listener does not already
            // hold this exact instance.
            if (dataListener?.currentFragment !== currentInputFragment) {
                fragments.value = currentInputFragment
            }
            currentInputFragment?.setListening(false)
            currentInputFragment?.setText(bestTranscription.text)
            currentInputFragment?.let { translateFragment(it) }

        } else {
            // A null result with nothing heard removes the fragment. A null result with partial
            // text still translates that text.
            if (currentInputFragment?.data?.isEmpty() == true) { //we got nothing as result
                currentInputFragment?.let { dataListener?.onFragmentReady(it) }
                b_2.a(RuntimeException(recognitionService.javaClass.simpleName + " bestTranscription was null and currentSpeechInputTranslationFragment was empty -> removing InputTranslationFragment."))

            } else {  // no final result, translate what was recognized so far
                if (dataListener?.currentFragment !== currentInputFragment) {
                    fragments.value = currentInputFragment
                }
                currentInputFragment?.setListening(false)
                currentInputFragment?.let { translateFragment(it) }

                b_2.a(RuntimeException(recognitionService.javaClass.simpleName + " bestTranscription was null but currentSpeechInputTranslationFragment wasn't empty so we translated the last thing we recognized."))
            }

        }
        // Posted after the branches above, so observers see NONE only after the fragment has been
        // handed off.
        recognitionState.postValue(NONE)
    }

    /**
     * Overrides [RecognitionListener.onSoundLevelChanged]
     * Posts the sound level of the input to [amplitudePrimary] or [amplitudeSecondary]
     * depending on [activeInputSource]
     *
     * @param level the recognized speech level
     * @param recognitionService not considered
     */
    override fun onSoundLevelChanged(level: Float, recognitionService: RecognitionService) {
        // A null source posts no amplitude.
        when (activeInputSource.value) {
            InputSource.PRIMARY     -> amplitudePrimary.postValue(level)
            InputSource.SECONDARY   -> amplitudeSecondary.postValue(level)
        }
    }

    /**
     * Posts [ListeningState.LISTENING] to [recognitionState]
     *
     */
    override fun onRecognitionStarted(recognitionService: RecognitionService) {
        recognitionState.postValue(LISTENING)
    }

    /**
     *  Overrides [RecognitionListener.onRecognitionEnded]
     *  Calls for [stopRecording] as a reaction
     */
    override fun onRecognitionEnded(recognitionService: RecognitionService) {
        stopRecording()
    }

    /**
     * Logs the given [Exception] with a message regarding its origin, flagging connectivity issues
     * and if in system voice detection mode
     *
     * @param e the [Exception] that caused an error when trying to process voice recognition
     * @param recognitionService the [RecognitionService] that is currently active
     * @param isSystemRecognition flag to indicate whether the speech recognition is using system voice detection
     */
    private fun logRecognitionError(e: Exception, recognitionService: RecognitionService, isSystemRecognition: Boolean) {
        // The prefix depends on the recognition mode and the suffix on connectivity. With system
        // recognition and no network the result is "GVRF_NC".
        var recognitionMethod = if (isSystemRecognition) "GVRF" else "NVRF"
        recognitionMethod += if (isNetworkAvailable) "_NA" else "_NC"

        // The cast throws ClassCastException for any RecognitionService that is not a
        // DefaultRecognitionService.
        val info =
                ("DialectKey: " + (recognitionService as DefaultRecognitionService).dialect.key.value +
                        "; IP: " + DeviceInfo.getIpAddress(true) +
                        "; User-Agent: " + appIdentifiers.userAgent +
                        "; Error Message: " + e)

        // Logged twice: once with the detailed info, once with a fixed label.
        b_2.a(RuntimeException(recognitionMethod), info)
        b_2.a(RuntimeException(recognitionMethod), "VoiceRecFailed")
    }

    /**
     * Re-configures the appropriate [SpeechRecognizer] when the selected dialect changes
     * to make sure it matches the dialect
     *
     * @param changes the changed [Dialect]s per [Translation.Position]
     */
    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect?>, app: Translation.App) {
        // super runs first. configureRecognizer then reads whatever sourceDialect and
        // targetDialect hold afterwards.
        super.dialectSelectionDidChange(changes, app)

        for (change in changes.entries) {
            when (change.key) {
                // SOURCE maps to PRIMARY and TARGET to SECONDARY, matching the dialect choice in
                // configureRecognizer.
                Translation.Position.SOURCE -> configureRecognizer(InputSource.PRIMARY)
                Translation.Position.TARGET -> configureRecognizer(InputSource.SECONDARY)
            }
        }
    }

    /**
     * Handles errors thrown by [SpeechRecognizer]s via [onErrorMessage], logs them and posts an error
     * message explaining that they might have to restart the device if it is a problem with starting
     * recognition
     *
     * @param message the error message
     * @param e the [Exception] thrown
     */
    override fun onErrorMessage(message: String, e: Exception) {
        b_2.a(e, message)
        // Exact string match. Only these two messages show the restart hint, and any change to
        // their wording on the recognizer side silences it.
        if (message == "SystemSpeechRecognizer.startRecognition() failed" || message == "SpeechRecorder recordingRunnable failed") {
            errorMessage.postValue(app.getString(R.string.voice_recognition_failed_please_restart_your_device_and_try_again_please_contact_help_at_itranslatecom_if_this_error_continues_to_appear))
        }
    }

    /**
     * Switches [started] to false, destroys the [SpeechRecognizer]s, resets [recognitionState]
     * and sets [dataListener] to null
     *
     */
    override fun onCleared() {
        super.onCleared()
        started = false
        // Null entries, from failed initialization, are skipped.
        for ((_, value) in recognizers) {
            value?.destroy {  }
        }
        recognitionState.postValue(NONE)
        // After this, recognizer callbacks no longer reach the listener.
        dataListener = null
    }

    /**
     * Enumerates [InputSource]s that represent [PRIMARY] and [SECONDARY]
     */
    enum class InputSource {
        PRIMARY,
        SECONDARY
    }

    /**
     * Enumerates states that the recognition can be in
     */
    enum class ListeningState {
        /**
         * Recording not active
         */
        NONE,
        /**
         * Recording has been requested but has not started yet
         */
        STARTING,
        /**
         * Recording is active
         */
        LISTENING
    }

}
