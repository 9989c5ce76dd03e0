/*
 * Drives a two-sided voice translation screen: each InputSource records speech, the recognized
 * text is translated toward the other side's dialect, and the results reach the view through
 * LiveData and one-shot events. Per-side recognizers live in two maps, one for online services and
 * one for offline controllers, and the offline-translation setting decides which map is used.
 * refreshOfflineState tears down one kind and builds the other through chained completion
 * callbacks, keeping isTranslating true until the chain ends. A recording goes through
 * toggleRecording, then the recognizer callbacks, then handleRecognizedText or
 * handleRecognitionError, then translateVoiceInput, with listeningState and isWaitingForResult
 * gating when a new recording may start.
 */
package com.privelio.itranslate.app.voicemode.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.util.NonNullLiveData
import com.cynolor.offlinekit.speechrecognition.OfflineRecognitionController
import com.cynolor.offlinekit.speechrecognition.RecognizerFactory
import com.cynolor.offlinekit.speechrecognition.SpeechRecognizer2
import com.cynolor.speechkit.speechtotext.FallbackRecognitionService
import com.cynolor.speechkit.speechtotext.SpeechToTextCallbacks
import com.cynolor.speechkit.speechtotext.SpeechToTextListener
import com.cynolor.speechkit.speechtotext.SpeechToTextSession
import com.cynolor.speechkit.speechtotext.Transcription
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.favorite.FavoriteRecord
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.utils.TranslationManager
import com.privelio.itranslate.app.viewmodel.BaseTranslationViewModel
import com.privelio.itranslate.app.voicemode.adapter.VoiceTranslationAdapter
import com.privelio.itranslate.app.voicemode.model.InputSource
import com.privelio.itranslate.app.voicemode.view.PullToClearLayout
import java.util.Date
import java.util.LinkedHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger

/**
 * Acts as the callback target for both recognizer kinds, for the translation list adapter and for
 * the pull-to-clear layout, so every interface method below is called from outside this class.
 */
class VoiceModeViewModel(
    private val app: Application,
    appIdentifiers: AppInfoProvider,
    dialectDataSource: DialectDataSource,
    private val offlineRepository: OfflineTranslationManager,
    private val favoriteStore: FavoriteStore,
    private val userSettings: UserSettings,
    private val packProvider: RecognizerFactory,
    private val isUserPremiumUseCase: PlayPassAccessProvider,
    translatorUtility: TranslationManager,
    networkState: NetworkConnectivity,
    translationApp: Translation.App,
    private val ratingController: RatingPromptPolicy
) : BaseTranslationViewModel(
        app,
        appIdentifiers,
        dialectDataSource,
        offlineRepository,
        translatorUtility,
        networkState,
        translationApp
    ),
    SpeechToTextCallbacks,
    SpeechRecognizer2.RecognizerListener,
    VoiceTranslationAdapter.InteractionListener,
    PullToClearLayout.OnAlphaFadeListener {

    companion object {
        private const val TAG = "VMTF"
    }

    /**
     * Audio levels for each side; updateAudioLevel writes only the one that matches activeSource.
     */
    private val primaryAudioLevel = MutableLiveData<Float>()
    private val secondaryAudioLevel = MutableLiveData<Float>()

    private val activeSource = MutableLiveData<InputSource>()
    /**
     * Starts at NONE. toggleRecording sets STARTING, recognizer callbacks post LISTENING or NONE,
     * and only NONE lets a recording start.
     */
    private val listeningState = NonNullLiveData(ListeningState.NONE)
    private val offlineDownloadRequest = SingleLiveEvent<Any?>()

    private val errorState = SingleLiveEvent<Any?>()
    private val startSignal = SingleLiveEvent<InputSource>()
    private val stopRequest = SingleLiveEvent<InputSource>()
    private val errorSignal = SingleLiveEvent<Exception?>()
    private val secondaryText = SingleLiveEvent<String>()
    private val interimText = SingleLiveEvent<TextTranslationResult>()
    private val finalText = SingleLiveEvent<String>()
    private val primaryDialect = SingleLiveEvent<String>()
    private val secondaryDialect = SingleLiveEvent<Pair<String, Dialect>>()
    /**
     * Despite its type, holds a running count that incrementTranslationCount raises by one for
     * each successful translation.
     */
    private val translatingFlag = SingleLiveEvent<Int>()
    private val isTranslating = MutableLiveData<Boolean>()

    /**
     * True while the user is editing text; its inverse drives listeningHintVisible.
     */
    private val isRecordingRequested = NonNullLiveData(false)
    /**
     * Item count reported by the adapter; canRecordState stays false while it is below 1.
     */
    private val translationCount = NonNullLiveData(0)
    /**
     * Set from the pull-to-clear fade; while it is true, canRecordState is false.
     */
    private val isRecordingEnabled = NonNullLiveData(false)
    private val canRecordState = MediatorLiveData<Boolean>()
    private val listeningHintVisible = MediatorLiveData<Boolean>()
    private val showRatingState = MediatorLiveData<Boolean>()
    /**
     * Online recognition services for each side. A null value and a missing key both mean no
     * usable service, and isRecognizerAvailable treats them the same way.
     */
    private val primaryRecognizers = LinkedHashMap<InputSource, FallbackRecognitionService?>()

    /**
     * Offline recognizers for each side. An entry is filled only after a controller loads
     * successfully and is set back to null by the destroy callbacks.
     */
    private val offlineRecognizers = LinkedHashMap<InputSource, SpeechRecognizer2?>()
    /**
     * Source remembered by setPendingSource and started once by resumePendingSource.
     */
    private var pendingInputSource: InputSource? = null
    /**
     * Set by stopListening when text was heard, and cleared when a result, an error or a
     * translation arrives. While it is true, canStartRecording returns false, so a new recording
     * cannot overlap one that is still awaiting its final result.
     */
    private var isWaitingForResult: Boolean = false
    private val ratingRequest = SingleLiveEvent<Unit>()

    val translatingData: MutableLiveData<Boolean> get() = isTranslating
    /**
     * Read through on each access, so observers get the repository's LiveData rather than a value
     * held here.
     */
    val offlineData: LiveData<Boolean> get() = offlineRepository.getOfflineTranslationSetting()

    val startSignalData: SingleLiveEvent<InputSource> get() = startSignal
    val secondaryTextData: SingleLiveEvent<String> get() = secondaryText
    val interimTextData: SingleLiveEvent<TextTranslationResult> get() = interimText
    val finalTextData: SingleLiveEvent<String> get() = finalText
    val primaryDialectData: SingleLiveEvent<String> get() = primaryDialect
    val secondaryDialectData: SingleLiveEvent<Pair<String, Dialect>> get() = secondaryDialect
    val translatingFlagData: SingleLiveEvent<Int> get() = translatingFlag
    val activeSourceData: MutableLiveData<InputSource> get() = activeSource
    val primaryLevelData: MutableLiveData<Float> get() = primaryAudioLevel
    val secondaryLevelData: MutableLiveData<Float> get() = secondaryAudioLevel
    val canRecordData: MediatorLiveData<Boolean> get() = canRecordState
    val recordingEnabledData: NonNullLiveData<Boolean> get() = isRecordingEnabled
    val ratingHintData: MediatorLiveData<Boolean> get() = listeningHintVisible
    val offlineRequestData: SingleLiveEvent<Any?> get() = offlineDownloadRequest
    val errorData: SingleLiveEvent<Any?> get() = errorState
    val errorSignalData: SingleLiveEvent<Exception?> get() = errorSignal
    val stopRequestData: SingleLiveEvent<InputSource> get() = stopRequest
    val showRatingData: MediatorLiveData<Boolean> get() = showRatingState
    val ratingRequestData: SingleLiveEvent<Unit> get() = ratingRequest
    val listeningStateData: NonNullLiveData<ListeningState> get() = listeningState

    /**
     * A MediatorLiveData tracks its sources only while it has an active observer, so these derived
     * values are recomputed only while the view observes them. Each source change recomputes the
     * whole value from all inputs, not just from the one that changed.
     */
    init {
        canRecordState.addSource(isTranslating) { onTranslatingChanged(it) }
        canRecordState.addSource(isRecordingEnabled) { onRecordingEnabledChanged(it) }
        canRecordState.addSource(translationCount) { onTranslationCountChanged(it) }
        canRecordState.addSource(listeningState) { onListeningStateChanged(it) }
        showRatingState.addSource(isTranslating) { onTranslatingChangedForRating(it) }
        showRatingState.addSource(translationCount) { onCountChangedForRating(it) }
        listeningHintVisible.addSource(isRecordingRequested) { onRecordingRequestedChanged(it) }
    }

    private fun onTranslatingChanged(isTranslating: Boolean?) {
        updateCanStartRecording()
    }

    private fun onRecordingEnabledChanged(isRecordingEnabled: Boolean?) {
        updateCanStartRecording()
    }

    private fun onTranslationCountChanged(count: Int?) {
        updateCanStartRecording()
    }

    private fun onListeningStateChanged(listeningState: ListeningState) {
        updateCanStartRecording()
    }

    private fun onTranslatingChangedForRating(isLoading: Boolean?) {
        updateShowRating()
    }

    private fun onCountChangedForRating(count: Int?) {
        updateShowRating()
    }

    /**
     * NonNullLiveData starts at false, so the hint is visible until editing begins.
     */
    private fun onRecordingRequestedChanged(requested: Boolean?) {
        listeningHintVisible.value = !requested!!
    }

    /**
     * Success path of translate: raises the event counter and the persisted counter, ends the
     * loading state, and hands the result to the list through interimText.
     */
    private fun onTranslationSucceeded(translatedText: TextTranslationResult) {
        incrementTranslationCount()
        loading.postValue(false)
        interimText.postValue(translatedText)
    }

    /**
     * The error itself is dropped; only the loading state ends, so the user can record again.
     */
    private fun onTranslationFailed(throwable: Exception) {
        loading.postValue(false)
    }

    /**
     * Last step of releaseOnlineRecognizers: a failure to build the secondary offline controller
     * is logged, and the result is passed on whether it succeeded or not.
     */
    private fun onSecondaryReleased(onCompletion: (Result<Any?>) -> Unit, result: Result<Any?>) {
        result.exceptionOrNull()?.let { TimberLogger.error(it) }
        onCompletion(result)
    }

    /**
     * Second step of releaseOnlineRecognizers. If the primary offline controller failed, the chain
     * stops here and the secondary is never built; otherwise the secondary is prepared next.
     */
    private fun onPrimaryOnlineReleased(onCompletion: (Result<Any?>) -> Unit, result: Result<Any?>) {
        val error = result.exceptionOrNull()
        if (error != null) {
            TimberLogger.error(error)
            onCompletion(result)
            return
        }

        ensureRecognizer(InputSource.SECONDARY) { onSecondaryReleased(onCompletion, it) }
    }

    private fun onSaveSucceeded(onCompletion: (Result<Any?>) -> Unit) {
        onCompletion(Result.success(true))
    }

    private fun onSaveFailed(onCompletion: (Result<Any?>) -> Unit, message: String) {
        onCompletion(Result.failure(Exception(message)))
    }

    /**
     * On failure the controller is not stored, so that side stays without an offline recognizer
     * and toggleRecording will emit stopRequest for it.
     */
    private fun onOfflineControllerLoaded(
        speechSource: InputSource,
        controller: OfflineRecognitionController,
        onCompletion: (Result<Any?>) -> Unit,
        result: Result<Any?>
    ) {
        if (result.isSuccess) {
            offlineRecognizers[speechSource] = controller
        }

        onCompletion(result)
    }

    /**
     * Runs once the primary offline recognizer calls back. The secondary is released only after
     * the primary, so the two teardowns never run at the same time; if there is no secondary,
     * completion follows at once.
     */
    private fun onPrimaryOfflineDestroyed(onCompletion: (Result<Any?>) -> Unit) {
        TimberLogger.info("VOICEMODE primary offline destroyed")
        offlineRecognizers[InputSource.PRIMARY] = null

        if (offlineRecognizers[InputSource.SECONDARY] != null) {
            offlineRecognizers[InputSource.SECONDARY]?.setListener { onSecondaryOfflineDestroyed(onCompletion) }
            return
        }

        onCompletion(Result.success(Unit))
    }

    private fun onSecondaryOfflineDestroyed(onCompletion: (Result<Any?>) -> Unit) {
        TimberLogger.info("VOICEMODE secondary offline destroyed")
        offlineRecognizers[InputSource.SECONDARY] = null
        onCompletion(Result.success(Unit))
    }

    /**
     * Stores the service only on success. The as? cast yields null if the delivered listener is
     * some other type, and isRecognizerAvailable then sees that the same as a failed creation. On
     * failure, the error names the dialect key of that side.
     */
    private fun onOnlineRecognizerCreated(
        speechSource: InputSource,
        onCompletion: (Result<Any?>) -> Unit,
        success: Boolean,
        recognizer: SpeechToTextListener
    ) {
        if (success) {
            primaryRecognizers[speechSource] = recognizer as? FallbackRecognitionService
            onCompletion(Result.success(Unit))
        } else {
            primaryRecognizers[speechSource] = null
            onCompletion(Result.failure(Exception("Online ASR not available for ${dialectFor(speechSource).key.value}")))
        }
    }

    /**
     * Second step of the online restart chain: a failure on the primary side ends the chain,
     * otherwise the secondary side is built or reused.
     */
    private fun onPrimaryRestarted(onCompletion: (Result<Any?>) -> Unit, result: Result<Any?>) {
        val error = result.exceptionOrNull()
        if (error != null) {
            TimberLogger.error(error)
            onCompletion(result)
            return
        }

        ensureOnlineRecognizer(InputSource.SECONDARY) { onSecondaryRestarted(onCompletion, it) }
    }

    private fun onSecondaryRestarted(onCompletion: (Result<Any?>) -> Unit, result: Result<Any?>) {
        result.exceptionOrNull()?.let { TimberLogger.error(it) }
        onCompletion(result)
    }

    /**
     * Both callbacks end in onCompletion: success carries true, and failure carries the error's
     * text wrapped in an Exception.
     */
    private fun saveFavorite(result: TextTranslationResult, onCompletion: (Result<Any?>) -> Unit) {
        favoriteStore.save(
            result,
            Translation.InputType.VOICE_TEXT,
            Date(),
            { onSaveSucceeded(onCompletion) },
            { onSaveFailed(onCompletion, it.toString()) }
        )
    }

    private fun deleteFavorite(favorite: FavoriteRecord) {
        favoriteStore.delete(favorite)
    }

    private fun findFavorite(translationResult: TextTranslationResult): FavoriteRecord? {
        return favoriteStore.findRecord(
            translationResult,
            Translation.InputType.VOICE_TEXT
        )
    }

    /**
     * Levels that arrive while activeSource is null are dropped.
     */
    private fun updateAudioLevel(value: Float) {
        when (activeSource.value) {
            InputSource.PRIMARY -> primaryAudioLevel.postValue(value)
            InputSource.SECONDARY -> secondaryAudioLevel.postValue(value)
            else -> Unit
        }
    }

    /**
     * The result of the offline teardown is ignored here, so online recognizers are rebuilt even
     * if releasing the offline ones reported an error.
     */
    private fun restartPrimaryOnline(
        onCompletion: (Result<Any?>) -> Unit,
        result: Result<Any?>
    ) {
        ensureOnlineRecognizer(InputSource.PRIMARY) { onPrimaryRestarted(onCompletion, it) }
    }

    /**
     * The new service is not kept here; it reaches primaryRecognizers only through the creation
     * callback.
     */
    private fun createOnlineRecognizer(
        speechSource: InputSource,
        onCompletion: (Result<Any?>) -> Unit
    ) {
        FallbackRecognitionService(
            this,
            app,
            dialectFor(speechSource),
            { success, recognizer ->
                onOnlineRecognizerCreated(speechSource, onCompletion, success, recognizer)
            },
            1000
        )
    }

    // Reuses the cached online recognizer when its dialect still matches, otherwise recreates it
    private fun ensureOnlineRecognizer(
        speechSource: InputSource,
        onCompletion: (Result<Any?>) -> Unit
    ) {
        // On a dialect mismatch, the old service is destroyed first and the new one is created
        // inside the destroy callback, so the two never exist together. For example, after the
        // source dialect changes from English to German, the PRIMARY entry still holds English and
        // is rebuilt.
        val recreate = { createOnlineRecognizer(speechSource, onCompletion) }
        val existing = primaryRecognizers[speechSource]
        if (existing != null) {
            if (existing.dialect != dialectFor(speechSource)) {
                existing.destroy { invokeAndRetry(recreate) }
            } else {
                onCompletion(Result.success(Unit))
            }
        } else {
            recreate()
        }
    }

    /**
     * Completion is handed to setListener and fires only from inside that callback, so every later
     * step waits for the recognizer to call back. With no primary offline recognizer, the
     * secondary one is not examined and completion fires at once.
     */
    private fun releaseOfflineRecognizers(onCompletion: (Result<Any?>) -> Unit) {
        val primary = offlineRecognizers[InputSource.PRIMARY]
        if (primary != null) {
            primary.setListener { onPrimaryOfflineDestroyed(onCompletion) }
            return
        }

        onCompletion(Result.success(Unit))
    }

    /**
     * Used when switching to online: the offline teardown runs first, then the online primary,
     * then the online secondary, each step started from the previous step's callback.
     */
    private fun releaseRecognizersAndRestart(onCompletion: (Result<Any?>) -> Unit) {
        releaseOfflineRecognizers { restartPrimaryOnline(onCompletion, it) }
    }

    /**
     * Online services are destroyed with empty callbacks and are not awaited; only the offline
     * teardown is awaited before onCompletion runs.
     */
    private fun releaseAllRecognizers(onCompletion: (Result<Any?>) -> Unit) {
        primaryRecognizers.values.forEach { it?.destroy { } }
        releaseOfflineRecognizers { result -> onCompletion(result) }
    }

    /**
     * Works as a toggle: success(false) means an existing favorite was deleted, and success(true)
     * from saveFavorite means a new one was stored.
     */
    private fun saveOrDeleteFavorite(
        translationResult: TextTranslationResult,
        onCompletion: (Result<Any?>) -> Unit
    ) {
        val existing = findFavorite(translationResult)
        if (existing != null) {
            deleteFavorite(existing)
            onCompletion(Result.success(false))
        } else {
            saveFavorite(translationResult) { onCompletion(it) }
        }
    }

    private fun invokeAction(action: () -> Unit) {
        action()
    }

    private fun invokeAndRetry(action: () -> Unit) {
        action()
    }

    /**
     * The result is ignored, so the busy flag clears after both success and failure of the chain;
     * if it stayed true, refreshOfflineState would keep returning early.
     */
    private fun resetTranslatingFlag(result: Result<Any?>) {
        isTranslating.value = false
    }

    private fun resetTranslatingFlagOnError(result: Result<Any?>) {
        isTranslating.value = false
    }

    private fun resetListeningState(result: Result<Any?>) {
        listeningState.postValue(ListeningState.NONE)
    }

    /**
     * Reads the current event value, defaulting to 0, and posts one more; the persisted
     * voiceModeTranslationCount is raised separately.
     */
    private fun incrementTranslationCount() {
        val count = translatingFlag.value ?: 0
        translatingFlag.postValue(count + 1)
        userSettings.voiceModeTranslationCount = userSettings.voiceModeTranslationCount + 1
    }

    /**
     * Acts only when offline translation is on: it turns offline off, asks the view to offer the
     * offline download, then re-runs refreshOfflineState so recognizers are rebuilt for the new
     * setting.
     */
    private fun releaseOfflineModel() {
        if (offlineRepository.isOfflineTranslationEnabled()) {
            offlineRepository.disableOfflineTranslation()
            offlineDownloadRequest.dispatchValue(null)
            refreshOfflineState()
        }
    }

    override fun getScreenName(): String = TAG

    override fun onFinalResult(
        text: String,
        service: SpeechRecognizer2,
        dialect: Dialect
    ) {
        handleRecognizedText(text)
    }

    override fun onRecognized(
        result: Transcription?,
        service: SpeechToTextSession,
        dialect: Dialect
    ) {
        handleRecognizedText(result?.text)
    }

    override fun onListeningStarted(service: SpeechToTextSession) {
        stopListening()
    }

    /**
     * Clears the wait flag first, so a new recording can start even when no text came back. Empty
     * or null text raises errorSignal with null instead of translating, and with no activeSource
     * the text is shown but not translated.
     */
    private fun handleRecognizedText(text: String?) {
        isWaitingForResult = false
        if (text != null && text.isNotEmpty()) {
            val source = activeSource.value
            secondaryText.value = text
            if (source != null) {
                translateVoiceInput(text, source)
            }
        } else {
            errorSignal.dispatchValue(null)
        }
        listeningState.postValue(ListeningState.NONE)
    }

    /**
     * Resets every gate that canStartRecording checks, so a failed recognition does not leave the
     * screen in a busy state.
     */
    private fun handleRecognitionError(error: Exception) {
        listeningState.postValue(ListeningState.NONE)
        loading.postValue(false)
        isWaitingForResult = false
        errorSignal.postValue(error)
    }

    override fun onPartialResult(
        text: String,
        service: SpeechRecognizer2,
        dialect: Dialect
    ) {
        secondaryText.value = text
    }

    override fun onPartialResult(
        transcription: Transcription,
        service: SpeechToTextSession,
        dialect: Dialect
    ) {
        secondaryText.value = transcription.text
    }

    /**
     * Text submitted from the list is translated in the direction of its InputSource, and the
     * recording request ends so the hint comes back.
     */
    override fun onSubmit(
        currentText: String,
        inputSource: InputSource
    ) {
        translateVoiceInput(currentText, inputSource)
        isRecordingRequested.value = false
    }

    override fun onTextChanged(currentText: String) {
        primaryDialect.value = currentText
    }

    override fun onItemCountChanged(itemCount: Int) {
        translationCount.value = itemCount
    }

    /**
     * Checked by the adapter for each item; the lookup uses the same VOICE_TEXT input type that
     * saveFavorite stores with.
     */
    override fun isResultSaved(translationResult: TextTranslationResult): Boolean {
        return findFavorite(translationResult) != null
    }

    override fun requestSave(
        translationResult: TextTranslationResult,
        onCompletion: (Result<Any?>) -> Unit
    ) {
        saveOrDeleteFavorite(translationResult, onCompletion)
    }

    override fun onSpeakRequested(text: String, dialect: Dialect) {
        secondaryDialect.value = Pair(text, dialect)
    }

    override fun onEditStarted() {
        isRecordingRequested.value = true
    }

    override fun onInputCleared() {
        isRecordingRequested.value = false
    }

    override fun onCopyText(currentText: String) {
        finalText.value = currentText
    }

    override fun onVolumeChanged(
        value: Float,
        service: SpeechRecognizer2
    ) {
        updateAudioLevel(value)
    }

    override fun onStart(service: SpeechRecognizer2) {
        stopListening()
    }

    override fun onStop(service: SpeechRecognizer2) {
        listeningState.postValue(ListeningState.LISTENING)
    }

    override fun onListeningStopped(service: SpeechToTextSession) {
        listeningState.postValue(ListeningState.LISTENING)
    }

    override fun onVolumeChanged(value: Float, service: SpeechToTextSession) {
        updateAudioLevel(value)
    }

    override fun onError(error: Exception, service: SpeechToTextSession) {
        TimberLogger.error(error)
        handleRecognitionError(error)
    }

    override fun onError(error: Exception, service: SpeechRecognizer2) {
        handleRecognitionError(error)
    }

    override fun onAlphaFade(isBeyondthreshold: Boolean) {
        isRecordingEnabled.value = isBeyondthreshold
    }

    /**
     * Runs in viewModelScope, so the delayed check is cancelled when the view model is cleared.
     * The banner shows only when network availability is exactly false and offline translation is
     * off; a null state hides it.
     */
    override fun updateBannerNoInternetConnectionVisibility(delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            val showBanner = networkAvailable.value == false && !offlineRepository.isOfflineTranslationEnabled()
            bannerVisibility.value = if (showBanner) View.VISIBLE else View.GONE
        }
    }

    /**
     * All three gates must hold: no listening in progress, loading exactly false (a null value
     * blocks the start), and no final result pending.
     */
    fun canStartRecording(): Boolean {
        return listeningState.value === ListeningState.NONE &&
            loading.value == false &&
            !isWaitingForResult
    }

    /**
     * Chooses recognizers for the current offline setting, with isTranslating acting as a busy
     * guard so calls return at once while a chain runs. Offline on, with a pack error and the pack
     * both queued and downloaded, builds offline recognizers. Offline on with any other pack-error
     * case raises errorState. Offline on with no pack error goes through releaseOfflineModel.
     * Offline off rebuilds the online recognizers.
     */
    fun refreshOfflineState() {
        if (isTranslating.value == true) return

        if (offlineRepository.isOfflineTranslationEnabled()) {
            if (offlineRepository.isPackError()) {
                if (offlineRepository.isPackQueued() && offlineRepository.isPackDownloaded()) {
                    isTranslating.value = true
                    releaseOnlineRecognizers { resetTranslatingFlag(it) }
                } else {
                    errorState.dispatchValue(null)
                }
            } else {
                releaseOfflineModel()
            }
        } else {
            isTranslating.value = true
            releaseRecognizersAndRestart { resetTranslatingFlagOnError(it) }
        }
    }

    /**
     * A call made while listening or starting stops the recording instead of starting another, so
     * the same control both starts and stops.
     */
    fun toggleRecording(inputSource: InputSource) {
        if (listeningState.value !== ListeningState.NONE) {
            TimberLogger.info("VOICEMODE currently listening, stop it.")
            stopListening()
            return
        }

        if (canStartRecording()) {
            // The text is cleared only when a recording starts, so the stop path finds the text
            // heard in this recording and awaits its final result.
            secondaryText.value = ""
            TimberLogger.info("VOICEMODE toggle recording for input $inputSource")
            // activeSource is set before the availability check, so it names this side even when
            // stopRequest sends the user to text input.
            activeSource.value = inputSource
            // Only the map for the current offline setting is checked, so a recognizer of the
            // other kind does not count. When none is found, listeningState stays NONE and no
            // recognizer is started.
            if (!isRecognizerAvailable(inputSource)) {
                TimberLogger.info("VOICEMODE speech recognizer not available, start text")
                stopRequest.value = inputSource
                return
            }

            // STARTING is set before the recognizer starts, so a second tap goes to stopListening
            // rather than starting twice.
            listeningState.value = ListeningState.STARTING
            startSignal.value = inputSource

            if (offlineRepository.isOfflineTranslationEnabled()) {
                offlineRecognizers[inputSource]?.start()
            } else {
                primaryRecognizers[inputSource]?.startListening()
            }
        } else {
            // Reached when loading or a pending final result blocks the start; the state is logged
            // and nothing else changes.
            TimberLogger.error(
                RuntimeException(
                    "startRecordingLeftWithPermission neither waiting $isWaitingForResult nor listening and translation in progress is ${loading.value}"
                )
            )
        }
    }

    /**
     * Empty text returns before isWaitingForResult is cleared.
     */
    fun translateVoiceInput(text: String, inputSource: InputSource) {
        if (text.isEmpty()) return

        isWaitingForResult = false

        val from: Dialect
        val to: Dialect
        // The direction follows the side: PRIMARY translates source to target, and SECONDARY
        // translates target to source. Both dialects must be set, or the !! throws.
        if (inputSource == InputSource.PRIMARY) {
            from = sourceDialect.value!!
            to = targetDialect.value!!
        } else {
            from = targetDialect.value!!
            to = sourceDialect.value!!
        }

        val inputType = Translation.InputType.VOICE_SPEECH_SYSTEM
        val onSuccess = { translation: TextTranslationResult -> onTranslationSucceeded(translation) }
        val onError = { throwable: Exception -> onTranslationFailed(throwable) }

        // Loading goes true before the request, and onTranslationSucceeded or onTranslationFailed
        // sets it back to false.
        loading.postValue(true)
        translate(
            text,
            from,
            to,
            inputType,
            onSuccess,
            onError
        )
    }

    /**
     * Persists the setting first, because refreshOfflineState reads it back from the repository to
     * decide which recognizers to build.
     */
    fun setOfflineEnabled(enabled: Boolean) {
        offlineRepository.setOfflineTranslationEnabled(enabled)
        refreshOfflineState()
    }

    fun setPendingSource(inputSource: InputSource?) {
        pendingInputSource = inputSource
    }

    /**
     * Cleared after the toggle, so a pending source is used only once; with none set, nothing
     * happens.
     */
    fun resumePendingSource() {
        pendingInputSource?.let {
            toggleRecording(it)
            pendingInputSource = null
        }
    }

    fun releaseOfflineIfNeeded() {
        releaseOfflineModel()
    }

    fun reloadOfflineState() {
        refreshOfflineState()
    }

    fun logRatingPrompt(didSkip: Boolean) {
        ratingController.logPromptEvent(didSkip)
    }

    fun maybeShowRating(translationCount: Int) {
        if (ratingController.shouldShowRatingPrompt(translationCount)) {
            ratingRequest.dispatchValue(Unit)
        }
    }

    fun canShowRating(): Boolean {
        return ratingController.shouldAskForFeedback()
    }

    fun isOfflineAvailable(): Boolean {
        return offlineRepository.isOfflineTranslationEnabled()
    }

    fun isPremium(): Boolean {
        return isUserPremiumUseCase.hasAccess
    }

    /**
     * Any one of four conditions forces false: a recognizer switch in progress, isRecordingEnabled
     * true, fewer than 1 item in the list, or listening not NONE. For example, a count of 0 gives
     * false even when idle, while a count of 3 with the screen idle, not translating and
     * isRecordingEnabled false gives true.
     */
    private fun updateCanStartRecording() {
        val canStart: Boolean
        if (isTranslating.value == true) {
            canStart = false
        } else if (isRecordingEnabled.value!!) {
            canStart = false
        } else if (translationCount.value!! < 1) {
            canStart = false
        } else if (listeningState.value !== ListeningState.NONE) {
            canStart = false
        } else {
            canStart = true
        }

        canRecordState.value = canStart
    }

    /**
     * True only when no switch is running and the list is empty; a count of 2 or a running switch
     * gives false.
     */
    private fun updateShowRating() {
        val show = isTranslating.value != true &&
            translationCount.value!! <= 0
        showRatingState.value = show
    }

    /**
     * PRIMARY uses sourceDialect and any other source uses targetDialect; both must be set, or the
     * !! throws.
     */
    private fun dialectFor(inputSource: InputSource): Dialect {
        return if (inputSource === InputSource.PRIMARY) sourceDialect.value!! else targetDialect.value!!
    }

    /**
     * Recognizers are released after the base clean-up, and listeningState returns to NONE once
     * the offline teardown calls back.
     */
    override fun onCleared() {
        super.onCleared()
        releaseAllRecognizers { resetListeningState(it) }
    }

    private fun hasOfflineRecognizer(inputSource: InputSource): Boolean {
        return offlineRecognizers[inputSource] != null
    }

    private fun hasOnlineRecognizer(inputSource: InputSource): Boolean {
        return primaryRecognizers[inputSource] != null
    }

    private fun isRecognizerAvailable(inputSource: InputSource): Boolean {
        if (offlineRepository.isOfflineTranslationEnabled()) {
            return hasOfflineRecognizer(inputSource)
        }
        return hasOnlineRecognizer(inputSource)
    }

    private fun clearPrimaryRecognizer() {
        primaryRecognizers[InputSource.PRIMARY] = null
    }

    private fun clearSecondaryRecognizer() {
        primaryRecognizers[InputSource.SECONDARY] = null
    }

    /**
     * The controller is kept only after loadPunctuator reports success through
     * onOfflineControllerLoaded.
     */
    private fun createOfflineController(
        speechSource: InputSource,
        onCompletion: (Result<Any?>) -> Unit
    ) {
        val locale = dialectFor(speechSource)
        val controller = OfflineRecognitionController(this, locale, packProvider, app)
        controller.loadPunctuator { result ->
            onOfflineControllerLoaded(speechSource, controller, onCompletion, result)
        }
    }

    // Reuses the cached offline recognizer when its dialect still matches, otherwise recreates it
    private fun ensureRecognizer(inputSource: InputSource, onCompletion: (Result<Any?>) -> Unit) {
        // If the cached recognizer is not an OfflineRecognitionController, the as? cast gives
        // null, which never equals the dialect, so the recognizer is replaced. The replacement is
        // created from inside the setListener callback, so it is built only after the old one
        // calls back.
        val create = { createOfflineController(inputSource, onCompletion) }
        val recognizer = offlineRecognizers[inputSource]

        if (recognizer != null) {
            val controller = recognizer as? OfflineRecognitionController
            if (controller?.dialect != dialectFor(inputSource)) {
                recognizer.setListener { invokeAction(create) }
            } else {
                onCompletion(Result.success(Unit))
            }
        } else {
            create()
        }
    }

    /**
     * The destroy callbacks clear the online entries whenever they fire, but offline setup starts
     * right away without waiting for them. The offline primary is prepared first, then the
     * secondary through onPrimaryOnlineReleased.
     */
    private fun releaseOnlineRecognizers(onCompletion: (Result<Any?>) -> Unit) {
        primaryRecognizers[InputSource.PRIMARY]?.let { service ->
            service.destroy { clearPrimaryRecognizer() }
        }
        primaryRecognizers[InputSource.SECONDARY]?.let { service ->
            service.destroy { clearSecondaryRecognizer() }
        }

        ensureRecognizer(InputSource.PRIMARY) { result ->
            onPrimaryOnlineReleased(onCompletion, result)
        }
    }

    private fun stopListening() {
        TimberLogger.info("VOICEMODE stop listening")
        // Both calls are given empty callbacks, and listeningState is posted as NONE without
        // waiting for the recognizer to confirm the stop.
        primaryRecognizers[activeSource.value]?.stopListening { }
        offlineRecognizers[activeSource.value]?.setErrorListener { }
        listeningState.postValue(ListeningState.NONE)

        // Uses the text shown during this recording. If nothing was heard, errorSignal is raised
        // with null at once; otherwise isWaitingForResult blocks new recordings until the final
        // result or an error arrives.
        val text = secondaryText.value
        if (text.isNullOrEmpty()) {
            errorSignal.dispatchValue(null)
        } else {
            isWaitingForResult = true
        }
    }

    /**
     * NONE is the only state in which recording may start; STARTING is set locally before the
     * recognizer begins.
     */
    enum class ListeningState {
        NONE,
        STARTING,
        LISTENING
    }
}
