/*
 * Runs a two-panel voice translation screen, keeping one speech recognizer per panel slot and
 * feeding the UI through LiveData and one-shot events. Whether the recognizers are online
 * RecognitionManager instances or offline SpeechSession controllers depends on offline mode.
 * setupRecognizers must finish before toggleRecording can start speech; it rebuilds the PRIMARY
 * slot, then the SECONDARY one, and uses isStarting to block a second setup while one runs.
 * Callbacks from both kinds of recognizer go into shared handlers that update recognitionState and
 * show the recognized text. A final result is translated from the speaking slot's dialect into the
 * other slot's. The flags recognitionState, translationInProgress and awaitingTranscript together
 * decide whether a new recording may begin, while adapter and pull-to-clear callbacks feed the
 * mediators canRecord and showPlaceholder.
 */
package com.privelio.itranslate.app.switchmaps

import android.app.Application
import android.os.Handler
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.offlinekit.speech.PackProvider
import com.cynolor.offlinekit.speech.SpeechSession
import com.cynolor.offlinekit.speech.SpeechSessionController
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.translation2.TranslationViewModel
import com.privelio.itranslate.app.history.FavoriteRecord
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.utils.TranslationManager
import com.privelio.itranslate.app.voicemode.adapter.VoiceTranslationAdapter
import com.privelio.itranslate.app.voicemode.model.PanelSlot
import com.privelio.itranslate.app.voicemode.view.PullToClearLayout
import com.cynolor.foundationkit.AppIdentifiers
import app.livedata.NonNullLiveData
import app.core.ServerConfig
import app.speech.RecognitionManager
import app.speech.RecognitionServiceDelegate
import app.speech.Recognizer
import app.speech.Transcription
import timber.log.Timber
import java.util.Date
import javax.inject.Inject

class VoiceModeViewModel @Inject constructor(
    private val app: Application,
    private val appIdentifiers: AppIdentifiers,
    dialectDataSource: DialectManager,
    private val offlineRepository: OfflineRepository,
    private val favoriteStore: TranslationHistoryStore,
    private val userSettings: UserSettings,
    private val packProvider: PackProvider,
    translatorUtility: TranslationManager,
    networkState: PurchaseState,
    translationApp: Translation.App
) : TranslationViewModel(app, appIdentifiers, dialectDataSource, offlineRepository, translatorUtility, networkState, translationApp),
    RecognitionServiceDelegate, SpeechSession.SpeechListener, VoiceTranslationAdapter.TranslationListener,
    PullToClearLayout.OnAlphaFadeListener {

    /**
     * NONE is the only state in which toggleRecording starts a session. STARTING is set at once
     * when a session is started, and LISTENING is posted later, when the service reports that
     * recording began.
     */
    enum class RecognitionState { NONE, STARTING, LISTENING }

    private val screenTag = "VMTF"
    override val featureName: String get() = screenTag

    private val inputLevelPrimary = MutableLiveData<Float>()
    private val inputLevelSecondary = MutableLiveData<Float>()
    private val currentInputSource = MutableLiveData<PanelSlot>()
    private val recognitionState = NonNullLiveData(RecognitionState.NONE)
    /**
     * downloadPacksRequest and packsMissing are only ever fired through call(), so observers
     * should react to the event itself rather than to a value.
     */
    private val downloadPacksRequest = SingleLiveEvent<RecognitionState>()
    private val packsMissing = SingleLiveEvent<RecognitionState>()
    private val inputSourceStarted = SingleLiveEvent<PanelSlot>()
    private val inputSourceFallbackToText = SingleLiveEvent<PanelSlot>()
    private val errorEvent = SingleLiveEvent<Exception>()
    private val recognizedText = SingleLiveEvent<String>()
    private val translationResult2 = SingleLiveEvent<TextTranslationResult>()
    private val interimPrimaryText = SingleLiveEvent<String>()
    private val interimSecondaryText = SingleLiveEvent<String>()
    private val translationRequest = SingleLiveEvent<Pair<String, Dialect>>()
    /**
     * True while setupRecognizers is rebuilding recognizers. It blocks re-entry, disables
     * canRecord and hides the placeholder; the setup's completion resets it whether or not the
     * setup succeeded.
     */
    private val isStarting = MutableLiveData<Boolean>()

    private val isSpeaking = NonNullLiveData(false)
    private val itemCount = NonNullLiveData(0)
    private val isTranslating = NonNullLiveData(false)
    /**
     * Recomputed by updateCanRecord whenever any of its four sources changes.
     */
    private val canRecord = MediatorLiveData<Boolean>()

    /**
     * Public mirror holding the negation of isSpeaking.
     */
    val isNotSpeaking = MediatorLiveData<Boolean>()

    private val showPlaceholder = MediatorLiveData<Boolean>()

    /**
     * A slot that is missing from a map and a slot that maps to null both mean that slot has no
     * recognizer, and isRecognizerAvailable treats either case as unavailable.
     */
    private val onlineRecognizers = mutableMapOf<PanelSlot, RecognitionManager?>()
    private val offlineRecognizers = mutableMapOf<PanelSlot, SpeechSession?>()
    private var pendingInputSource: PanelSlot? = null
    /**
     * Set when listening stops after partial text was already shown, meaning a final transcript is
     * still expected. While it is true, canStartRecording refuses; onTextRecognized, handleError
     * and translateRecognizedText clear it.
     */
    private var awaitingTranscript = false

    init {
        canRecord.addSource(isStarting) { updateCanRecord() }
        canRecord.addSource(isTranslating) { updateCanRecord() }
        canRecord.addSource(itemCount) { updateCanRecord() }
        canRecord.addSource(recognitionState) { updateCanRecord() }
        showPlaceholder.addSource(isStarting) { updatePlaceholder() }
        showPlaceholder.addSource(itemCount) { updatePlaceholder() }
        isNotSpeaking.addSource(isSpeaking) { isNotSpeaking.value = !it }
    }

    /**
     * Text confirmed in the adapter is translated for its slot, and the speaking state ends, so
     * isNotSpeaking turns true.
     */
    override fun onTextConfirmed(currentText: String, inputSource: PanelSlot) {
        translateRecognizedText(currentText, inputSource)
        isSpeaking.value = false
    }

    /**
     * Shared text is forwarded through the secondary interim event, and copied text (below)
     * through the primary one.
     */
    override fun onTextShared(currentText: String) {
        interimSecondaryText.value = currentText
    }

    override fun onTextCopied(currentText: String) {
        interimPrimaryText.value = currentText
    }

    /**
     * Drives canRecord, which needs at least one item, and showPlaceholder, which needs none.
     */
    override fun onItemCountChanged(items: Int) {
        itemCount.value = items
    }

    /**
     * A result counts as saved when the history store finds a VOICE_TEXT record for it.
     */
    override fun canSaveResult(translationResult: TextTranslationResult): Boolean =
        toFavoriteRecord(translationResult) != null

    /**
     * Toggles rather than only checks: an existing favorite is removed and reported as false,
     * while a new one is saved and reported as true.
     */
    override fun checkResultSaved(
        translationResult: TextTranslationResult,
        onCompletion: (Result<Boolean>) -> Unit
    ) = addToFavorites(translationResult, onCompletion)

    override fun onMeaningSpoken(text: String, dialect: Dialect) {
        translationRequest.value = Pair(text, dialect)
    }

    /**
     * While the pull-to-clear fade is active, isTranslating stays true, which keeps canRecord
     * false.
     */
    override fun onAlphaFade(active: Boolean) {
        isTranslating.value = active
    }

    override fun onEditingStarted() {
        isSpeaking.value = true
    }

    override fun onInputCancelled() {
        isSpeaking.value = false
    }

    /**
     * Online recognizers are destroyed without waiting; the state returns to NONE only after the
     * offline ones have stopped.
     */
    override fun onCleared() {
        super.onCleared()
        destroyAllRecognizers { recognitionState.postValue(RecognitionState.NONE) }
    }

    private fun toFavoriteRecord(phrase: TextTranslationResult): FavoriteRecord? =
        favoriteStore.findRecord(phrase, Translation.InputType.VOICE_TEXT)

    override fun onPartialTranscription(
        transcription: Transcription,
        service: Recognizer,
        dialect: Dialect
    ) {
        // Partial text replaces recognizedText. stopListening later checks this text to choose
        // between raising an error and waiting for a final transcript.
        recognizedText.value = transcription.text
    }

    override fun onFinalTranscription(
        transcription: Transcription?,
        service: Recognizer,
        dialect: Dialect
    ) {
        // A null transcript reaches onTextRecognized as null text and is reported there as an
        // error.
        onTextRecognized(transcription?.text)
    }

    /**
     * The end of an online session is handled the same way as a user stopping the recording.
     */
    override fun onSessionEnded(service: Recognizer) = stopListening()

    override fun onRecognitionError(error: Exception, service: Recognizer) {
        Timber.e(error)
        handleError(error)
    }

    override fun onRecognitionStart(service: Recognizer) {
        recognitionState.postValue(RecognitionState.LISTENING)
    }

    /**
     * Input levels from both recognizer kinds go through dispatchInputLevel, which routes them by
     * the active slot.
     */
    override fun onInputLevelChanged(level: Float, service: Recognizer) = dispatchInputLevel(level)

    override fun onVolumeChanged(level: Float, service: SpeechSession) = dispatchInputLevel(level)

    override fun onRecordingStarted(service: SpeechSession) {
        recognitionState.postValue(RecognitionState.LISTENING)
    }

    override fun onError(error: Exception, service: SpeechSession) = handleError(error)

    override fun onRecordingStopped(service: SpeechSession) = stopListening()

    override fun onFinalResult(text: String, service: SpeechSession, dialect: Dialect) =
        onTextRecognized(text)

    override fun onPartialResult(text: String, service: SpeechSession, dialect: Dialect) {
        recognizedText.value = text
    }

    /**
     * Resets all three flags that gate canStartRecording, so the user can record again straight
     * after the error.
     */
    private fun handleError(exception: Exception) {
        recognitionState.postValue(RecognitionState.NONE)
        translationInProgress.postValue(false)
        awaitingTranscript = false
        errorEvent.postValue(exception)
    }

    private fun hasOfflineRecognizer(inputSource: PanelSlot): Boolean =
        offlineRecognizers[inputSource] != null

    private fun hasOnlineRecognizer(inputSource: PanelSlot): Boolean =
        onlineRecognizers[inputSource] != null

    /**
     * Empty or null text fires errorEvent without a value. Otherwise the text is shown and
     * translated for currentInputSource; if no slot is set, it is shown but not translated. In
     * every case the state returns to NONE.
     */
    private fun onTextRecognized(text: String?) {
        awaitingTranscript = false // result or text received

        val textIsEmptyOrNull = text.isNullOrEmpty()
        if (textIsEmptyOrNull) {
            errorEvent.call()
        } else {
            recognizedText.value = text
            val inputSource = currentInputSource.value
            if (inputSource != null) {
                translateRecognizedText(text!!, inputSource)
            }
        }

        recognitionState.postValue(RecognitionState.NONE)
    }

    /**
     * Only the active slot's level is updated; when no slot is set, the level is dropped.
     */
    private fun dispatchInputLevel(volume: Float) {
        when (currentInputSource.value) {
            PanelSlot.PRIMARY -> inputLevelPrimary.postValue(volume)
            PanelSlot.SECONDARY -> inputLevelSecondary.postValue(volume)
            else -> {}
        }
    }

    fun setPendingInputSource(inputSource: PanelSlot?) {
        pendingInputSource = inputSource
    }

    /**
     * Records that the packs are present and rebuilds the recognizers so the new packs can be
     * used.
     */
    fun onPacksDownloaded() {
        offlineRepository.markPacksDownloaded()
        setupRecognizers()
    }

    /**
     * For example, after setPendingInputSource(PRIMARY), this calls toggleRecording(PRIMARY) and
     * then clears the pending slot; with nothing pending it does nothing.
     */
    fun startPendingRecording() {
        pendingInputSource?.let {
            toggleRecording(it)
            pendingInputSource = null
        }
    }

    fun requestOfflineDownload() {
        stopListeningIfOffline()
    }

    fun retryStartRecording() {
        setupRecognizers()
    }

    // Leaves offline mode and sets the recognizers up again
    private fun stopListeningIfOffline() {
        // Does nothing when offline mode is inactive. Otherwise setupRecognizers runs again and
        // chooses online or offline by the mode at that moment.
        if (offlineRepository.isOfflineModeActive) {
            offlineRepository.clearPacksMissing()
            downloadPacksRequest.call()
            setupRecognizers()
        }
    }

    // Prepares the recognizers for the current mode unless a setup is already running
    fun setupRecognizers() {
        // Guards against overlapping setups, which would tear down and rebuild the same slots at
        // the same time.
        if (isStarting.value == true) {
            return
        }
        if (offlineRepository.isOfflineModeActive) {
            if (!offlineRepository.isOfflineModeAvailable) {
                stopListeningIfOffline()
                return
            }
            // Both source and target packs are required; when either is missing, only packsMissing
            // fires and isStarting is left untouched.
            if (!offlineRepository.hasSourcePacks || !offlineRepository.hasTargetPacks) {
                packsMissing.call()
                return
            }
            // Set before the switch so the mediators disable recording at once; the completion
            // ignores the result and always clears the flag.
            isStarting.value = true
            switchToOfflineMode { isStarting.value = false }
        } else {
            isStarting.value = true
            switchToOnlineMode { isStarting.value = false }
        }
    }

    /**
     * While a session is starting or listening, this stops it. When idle and allowed, it starts
     * the recognizer for the given slot, or falls back to text input if that slot has none.
     * Otherwise it only logs.
     */
    fun toggleRecording(inputSource: PanelSlot) {
        if (recognitionState.value != RecognitionState.NONE) {
            Timber.d("VOICEMODE currently listening, stop it.")
            stopListening()

        } else if (canStartRecording()) {
            // Cleared so that stopListening can tell whether this session produced any partial
            // text.
            recognizedText.value = ""
            Timber.d("VOICEMODE toggle recording for input $inputSource")
            currentInputSource.value = inputSource

            val speechRecognizerAvailable = isRecognizerAvailable(inputSource)
            if (!speechRecognizerAvailable) {
                Timber.d("VOICEMODE speech recognizer not available, start text")
                inputSourceFallbackToText.value = inputSource
            } else {
                // STARTING is set here at once, so a second tap stops the session instead of
                // starting another one.
                recognitionState.value = RecognitionState.STARTING
                inputSourceStarted.value = inputSource
                when (offlineRepository.isOfflineModeActive) {
                    true -> offlineRecognizers[inputSource]?.start()
                    else -> onlineRecognizers[inputSource]?.startSession()
                }
            }
        } else {
            // Reached when the state is NONE but a translation is in progress or a transcript is
            // awaited; nothing is started.
            Timber.e(
                RuntimeException(
                    "startRecordingLeftWithPermission neither waiting $awaitingTranscript nor " +
                        "listening and translation in progress is ${translationInProgress.value}"
                )
            )
        }
    }

    private fun isRecognizerAvailable(inputSource: PanelSlot): Boolean =
        if (offlineRepository.isOfflineModeActive) hasOfflineRecognizer(inputSource) else hasOnlineRecognizer(
            inputSource
        )

    /**
     * A null translationInProgress also makes this false, since only an explicit false passes.
     */
    fun canStartRecording(): Boolean =
        recognitionState.value == RecognitionState.NONE && translationInProgress.value == false &&
            !awaitingTranscript

    /**
     * Stops whichever recognizer the current slot holds in either map and posts NONE. If no
     * partial text was received, errorEvent fires; otherwise the final transcript is awaited.
     */
    private fun stopListening() {
        Timber.d("VOICEMODE stop listening")

        currentInputSource.value?.let { onlineRecognizers[it] }?.stopListening {}

        currentInputSource.value?.let { offlineRecognizers[it] }?.cancel {}

        recognitionState.postValue(RecognitionState.NONE)

        if (recognizedText.value.isNullOrEmpty()) {
            errorEvent.call()
        } else {
            awaitingTranscript = true
        }
    }

    /**
     * Empty text returns at once and leaves every flag as it was. The speaking slot gives the
     * source dialect and the other slot the target, so SECONDARY input is translated from
     * targetDialect's value into sourceDialect's.
     */
    fun translateRecognizedText(text: String, inputSource: PanelSlot) {
        if (text.isEmpty()) {
            return
        }
        awaitingTranscript = false
        val sourceDialect: Dialect
        val targetDialect: Dialect

        if (inputSource == PanelSlot.PRIMARY) {
            sourceDialect = selectDialectFor(PanelSlot.PRIMARY)
            targetDialect = selectDialectFor(PanelSlot.SECONDARY)
        } else {
            sourceDialect = selectDialectFor(PanelSlot.SECONDARY)
            targetDialect = selectDialectFor(PanelSlot.PRIMARY)
        }

        val inputType =
            if (userSettings.useSystemSpeechRecognition) {
                Translation.InputType.VOICE_SPEECH_SYSTEM
            } else {
                Translation.InputType.VOICE_SPEECH_NUANCE
            }

        // Posted before translating; both callbacks post false again, which allows
        // canStartRecording to pass once more.
        translationInProgress.postValue(true)

        translate(text, sourceDialect, targetDialect, inputType,
            onResult = { result ->
                translationInProgress.postValue(false)
                translationResult2.postValue(result)
            },
            onError = {
                translationInProgress.postValue(false)
            })
    }

    /**
     * After the delay, the banner is shown only when suppression is explicitly false and offline
     * mode is off; a null suppression value hides it.
     */
    override fun scheduleBannerUpdate(delay: Long) {
        Handler().postDelayed(
            {
                bannerVisibility.value =
                    if (isBannerSuppressed.value == false && !offlineRepository.isOfflineModeActive) View.VISIBLE else View.GONE
            }, delay
        )
    }

    /**
     * PRIMARY always maps to sourceDialect and SECONDARY to targetDialect.
     */
    private fun selectDialectFor(inputSource: PanelSlot): Dialect =
        if (inputSource == PanelSlot.PRIMARY) sourceDialect.value else targetDialect.value

    private fun addToFavorites(
        translationResult: TextTranslationResult,
        onCompletion: (Result<Boolean>) -> Unit
    ) {
        // A null record means the result is not yet a favorite.
        val favoriteRecord = toFavoriteRecord(translationResult)
        // already a favorite, so it gets removed
        if (favoriteRecord != null) {
            favoriteStore.delete(favoriteRecord)
            onCompletion(Result.success(false))
        } else {
            addFavoriteRemotely(translationResult) { onCompletion(it) }
        }
    }

    private fun addFavoriteRemotely(
        translationResult: TextTranslationResult,
        onCompletion: (Result<Boolean>) -> Unit
    ) {
        // A successful save reports true; the failure payload is wrapped in an Exception.
        favoriteStore.save(translationResult, Translation.InputType.VOICE_TEXT, Date(), {
            onCompletion(Result.success(true))
        }, { onCompletion(Result.failure(Exception(it))) })
    }

    /**
     * Keeps an existing controller whose dialect matches; any other session is stopped and
     * replaced. A new controller enters the map only after its punctuator is prepared, and the
     * preparation result is passed on in both cases.
     */
    private fun prepareOfflineRecognizer(
        current: PanelSlot,
        onCompletion: (result: Result<Unit>) -> Unit
    ) {
        val create = {
            val dialect = selectDialectFor(current)
            val controller = SpeechSessionController(this, dialect, packProvider, app)
            controller.preparePunctuator { result ->
                if (result.isSuccess)
                    offlineRecognizers[current] = controller
                onCompletion(result)
            }
        }
        // A session that is not a SpeechSessionController gives a null dialect, so it never
        // matches and is always replaced.
        offlineRecognizers[current]?.let {
            if ((it as? SpeechSessionController)?.dialect == selectDialectFor(
                    current
                )
            ) onCompletion(
                Result.success(Unit)
            ) else it.stop { create() }
        } ?: create()
    }

    /**
     * Reuses a manager whose dialect matches and otherwise destroys it before creating a new one.
     * The new manager is stored at once, but its availability callback removes it and reports a
     * failure naming the dialect key when recognition is unavailable.
     */
    private fun prepareOnlineRecognizer(
        current: PanelSlot,
        onCompletion: (result: Result<Unit>) -> Unit
    ) {
        val create = {
            onlineRecognizers[current] = RecognitionManager(
                ServerConfig.Default,
                this,
                app,
                selectDialectFor(current),
                { available, _ ->
                    if (!available) {
                        onlineRecognizers[current] = null
                        onCompletion(
                            Result.failure(
                                Exception(
                                    "Online ASR not available for ${selectDialectFor(
                                        current
                                    ).key.value}"
                                )
                            )
                        )
                    } else onCompletion(Result.success(Unit))
                },
                userSettings.useSystemSpeechRecognition,
                1000
            )
        }
        onlineRecognizers[current]?.let {
            if (it.dialect == selectDialectFor(current)) onCompletion(Result.success(Unit))
            else it.destroy { create() }
        } ?: create()
    }

    /**
     * Online teardown starts without being awaited. Offline slots are then prepared one after the
     * other, SECONDARY only if PRIMARY succeeded, and the completion receives either PRIMARY's
     * failure or SECONDARY's result.
     */
    private fun switchToOfflineMode(onCompletion: (result: Result<Unit>) -> Unit) {
        onlineRecognizers[PanelSlot.PRIMARY]?.destroy { onlineRecognizers[PanelSlot.PRIMARY] = null }
        onlineRecognizers[PanelSlot.SECONDARY]?.destroy { onlineRecognizers[PanelSlot.SECONDARY] = null }
        prepareOfflineRecognizer(PanelSlot.PRIMARY) { result1 ->
            val error = result1.exceptionOrNull()
            if (error == null) {
                prepareOfflineRecognizer(PanelSlot.SECONDARY) { result2 ->
                    result2.onFailure { Timber.e(it) }
                    onCompletion(result2)
                }
            } else {
                Timber.e(error)
                onCompletion(result1)
            }
        }
    }

    private fun switchToOnlineMode(onCompletion: (result: Result<Unit>) -> Unit) {
        // Unlike the offline switch, online setup waits for the offline sessions to stop first.
        destroyOfflineRecognizers {
            prepareOnlineRecognizer(PanelSlot.PRIMARY) { result1 ->
                val error = result1.exceptionOrNull()
                if (error == null) {
                    prepareOnlineRecognizer(PanelSlot.SECONDARY) { result2 ->
                        result2.onFailure { Timber.e(it) }
                        onCompletion(result2)
                    }
                } else {
                    Timber.e(error)
                    onCompletion(result1)
                }
            }
        }
    }

    /**
     * Stops PRIMARY, then SECONDARY, clearing each slot after its stop completes, and reports
     * success once the chain ends.
     */
    private fun destroyOfflineRecognizers(onCompletion: (result: Result<Unit>) -> Unit) {
        offlineRecognizers[PanelSlot.PRIMARY]?.let {
            it.stop {
                Timber.d("VOICEMODE primary offline destroyed")
                offlineRecognizers[PanelSlot.PRIMARY] = null
                offlineRecognizers[PanelSlot.SECONDARY]?.let {
                    it.stop {
                        Timber.d("VOICEMODE secondary offline destroyed")
                        offlineRecognizers[PanelSlot.SECONDARY] = null
                        onCompletion(Result.success(Unit))
                    }
                } ?: onCompletion(Result.success(Unit))
            }
        } ?: onCompletion(Result.success(Unit))
    }

    /**
     * Online destroys are fired without waiting, so the completion tracks only the offline
     * teardown.
     */
    private fun destroyAllRecognizers(onCompletion: (result: Result<Unit>) -> Unit) {
        onlineRecognizers.values.forEach {
            it?.destroy {}
        }
        destroyOfflineRecognizers(onCompletion)
    }

    /**
     * For example, with itemCount 0 recording is off even when idle; with itemCount 2, state NONE
     * and neither starting nor translating, it is on.
     */
    private fun updateCanRecord() {
        canRecord.value = when {
            isStarting.value == true -> false
            isTranslating.value == true -> false
            itemCount.value!! < 1 -> false
            recognitionState.value != RecognitionState.NONE -> false
            else -> true
        }
    }

    private fun updatePlaceholder() {
        // The placeholder shows only when no setup is running and the list is empty.
        showPlaceholder.value = isStarting.value != true && itemCount.value!! <= 0
    }

    /**
     * The getters below expose the private holders under other names; their types are mutable, so
     * code outside the class can write them as well.
     */
    val translationResultLiveData: SingleLiveEvent<TextTranslationResult> get() = translationResult2

    val recognitionState2: NonNullLiveData<RecognitionState> get() = recognitionState

    val interimPrimaryTextLiveData: SingleLiveEvent<String> get() = interimPrimaryText

    val interimSecondaryTextLiveData: SingleLiveEvent<String> get() = interimSecondaryText

    val currentInputSource2: MutableLiveData<PanelSlot> get() = currentInputSource

    val downloadPacksRequestLiveData: SingleLiveEvent<RecognitionState> get() = downloadPacksRequest

    val isTranslatingLiveData: NonNullLiveData<Boolean> get() = isTranslating

    val recognizedTextLiveData: SingleLiveEvent<String> get() = recognizedText

    val inputLevelPrimary2: MutableLiveData<Float> get() = inputLevelPrimary

    val inputLevelSecondary2: MutableLiveData<Float> get() = inputLevelSecondary

    val inputSourceFallback: SingleLiveEvent<PanelSlot> get() = inputSourceFallbackToText

    val binderCanRecord: MediatorLiveData<Boolean> get() = canRecord

    val binderShowPlaceholder: MediatorLiveData<Boolean> get() = showPlaceholder

    val errorEventLiveData: SingleLiveEvent<Exception> get() = errorEvent

    val isStartingLiveData: MutableLiveData<Boolean> get() = isStarting

    val inputSourceStartedLiveData: SingleLiveEvent<PanelSlot> get() = inputSourceStarted

    val packsMissingLiveData: SingleLiveEvent<RecognitionState> get() = packsMissing

    val translationRequest2: SingleLiveEvent<Pair<String, Dialect>> get() = translationRequest
}
