/*
 * Runs the camera translation screen. It holds the captured image, sends it for text or object
 * recognition, and groups and translates the result, exposing everything as LiveData and one-shot
 * events for the activity. A capture goes setImage, then captureBitmap (decoded with the stored
 * rotation), then startRecognition, which branches on inputModeProperty. Text mode groups words
 * into blocks and translates the block nearest the center. Object mode translates labels into the
 * system and source dialects. Mediator LiveData wired in init derive the busy flag, status
 * message, status visibility and translate-button state. Dialect changes trigger a retranslation
 * of whatever is currently shown.
 */
package com.privelio.itranslate.app.lens.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.RectF
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import at.nk.tools.iTranslate.R
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.analyticskit.analytics.AnalyticsValue
import com.cynolor.appkit.AppEnvironment
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.util.NonNullLiveData
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.dialects.LanguageKey
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.lens.RotationOffsetStore
import com.privelio.itranslate.app.lens.api.CloudVisionResponse.LabelAnnotation
import com.privelio.itranslate.app.lens.api.LensApiClient
import com.privelio.itranslate.app.lens.model.Line
import com.privelio.itranslate.app.lens.model.TextBlock
import com.privelio.itranslate.app.lens.model.TextGrouper
import com.privelio.itranslate.app.lens.model.Word
import com.privelio.itranslate.app.lens.util.ImageDecoder
import com.privelio.itranslate.app.lens.util.CameraFrameFactory
import com.privelio.itranslate.app.lens.util.ImageProperties
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.utils.TranslationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Registers itself with dialectDataSource in init and unregisters in onCleared, so dialect
 * selections made elsewhere reach dialectSelectionDidChange while the view model lives.
 */
class LensViewModel(
    private val application: Application,
    private val lensApiClient: LensApiClient,
    private val dialectDataSource: DialectDataSource,
    private val translatorUtility: TranslationManager,
    private val networkState: NetworkConnectivity,
    private val lensStore: RotationOffsetStore,
    private val voiceDataSource: VoiceDataSource,
    private val analyticsTracker: AnalyticsTracker2,
    private val ratingController: RatingPromptPolicy,
    private val userSettings: UserSettings
) : AndroidViewModel(application), DialectDataSourceObserver {

    /**
     * Decides which API call startRecognition makes and which branch dialectSelectionDidChange and
     * refreshTranslateEnabled take.
     */
    enum class InputMode {
        TEXT,
        OBJECT
    }

    /**
     * Stored by setImage. rotateImage only rotates and recaptures once this is non-null; before
     * that it only resets texts and raises the loading flag.
     */
    private var imageProperties: ImageProperties? = null
    /**
     * The grouping in progress, kept so groupParagraphs can cancel it before starting another one.
     */
    private var groupingTask: TextGrouper.GroupingTask? = null
    /**
     * Every grouped block from the last text recognition; selectBlocksIn cuts new selections out
     * of these. Null until the first grouping completes.
     */
    private var paragraphs: List<TextBlock>? = null
    /**
     * The delayed delivery launched by runDelayed, cancelled whenever a newer one is scheduled.
     */
    private var pendingJob: Job? = null

    /**
     * Both start from the main app's dialect pair and are later kept in step by
     * dialectSelectionDidChange.
     */
    val sourceLanguage = NonNullLiveData(dialectDataSource.getDialectPair(Translation.App.MAIN).source)
    val targetLanguage = NonNullLiveData(dialectDataSource.getDialectPair(Translation.App.MAIN).target)

    //region Events to the activity
    val captureEvent = SingleLiveEvent<Unit>()
    val startCameraEvent = SingleLiveEvent<Unit>()
    val retakeEvent = SingleLiveEvent<Unit>()
    val flashEvent = SingleLiveEvent<Unit>()
    val pickImageEvent = SingleLiveEvent<Unit>()
    val speakEvent = SingleLiveEvent<Unit>()
    /**
     * copyEvent and shareEvent carry the current translated text to the activity; they are only
     * fired when that text is non-null.
     */
    val copyEvent = SingleLiveEvent<String>()
    val shareEvent = SingleLiveEvent<String>()
    //endregion

    //region Observables for declarative UI bindings
    private val cameraActiveProperty = MutableLiveData<Boolean>()
    val cameraActive: LiveData<Boolean>
        get() = cameraActiveProperty

    /**
     * The decoded and rotated image that both recognition calls upload; set to null on retake.
     */
    val bitmapProperty = MutableLiveData<Bitmap?>()
    val inputModeProperty = MutableLiveData<InputMode>()

    /**
     * True from a capture, pick or rotate request until the recognition callback or a retake
     * clears it.
     */
    val isLoadingProperty = MutableLiveData<Boolean>()
    val isTranslatingTextProperty = MutableLiveData<Boolean>()
    val showSelection = MutableLiveData<Boolean>()
    /**
     * Bounds of the block findCenterMostBlock chose, posted so the UI can place its selection
     * there.
     */
    val placementBlockProperty = MutableLiveData<RectF>()

    /**
     * Three competing status texts; updateStatusText shows the translation first, then the error,
     * then the plain status.
     */
    val translatedTextProperty = MutableLiveData<String?>()
    private val statusTextProperty = MutableLiveData<String?>()
    val errorTextProperty = MutableLiveData<String?>()

    /**
     * Labels from object recognition. They are cleared while being translated and published again
     * with their translated descriptions.
     */
    val paragraphListProperty = MutableLiveData<List<LabelAnnotation>?>()
    /**
     * Source-dialect description of the tapped label; in object mode it must be non-empty for
     * translation to be enabled.
     */
    val selectedLabelTextProperty = MutableLiveData<String?>()

    /**
     * True while labels are being translated; isBusyProperty combines it with isLoadingProperty.
     */
    private val isWorkingProperty = MutableLiveData<Boolean>()
    val isBusyProperty = MediatorLiveData<Boolean>()
    val translateEnabled = MediatorLiveData<Boolean>()
    /**
     * True only in debug builds while the camera is not active.
     */
    val showCameraOverlay: LiveData<Boolean> = cameraActive.map { isCameraShown: Boolean ->
        shouldShowOverlay(isCameraShown)
    }

    /**
     * Holds View.VISIBLE or View.INVISIBLE, recomputed by updateStatusVisibility.
     */
    val statusVisibilityLD = MediatorLiveData<Int>()
    val statusMessage = MediatorLiveData<String?>()

    /**
     * Starts as Point(1, 0) and takes the direction of the first grouped block after each
     * successful grouping.
     */
    var imageSize = Point(1, 0)
        private set

    /**
     * Rotation in degrees, cycling 0, 90, 180, 270; restored per device mode from lensStore.
     */
    val rotation = MutableLiveData<Int>()
    /**
     * Raw bytes of the last image, kept so rotateImage can decode them again at a new angle.
     */
    private var imageData = ByteArray(0)

    /**
     * The blocks currently being translated in text mode; a dialect change translates them again.
     */
    private val selectedBlocks = ArrayList<TextBlock>()

    /**
     * Turns cameraActive changes into events: true asks the activity to start the camera, false to
     * show the retake state. It is attached with observeForever, so onCleared must remove it.
     */
    private val cameraActiveObserver = Observer<Boolean> {
        if (it) {
            startCameraEvent.value = Unit
        } else {
            retakeEvent.value = Unit
        }
    }

    /**
     * Holds every translator and balancer this class creates, typed Any and cast back in
     * cancelTranslators; emptied only there.
     */
    private val runningTranslators = ArrayList<Any>()
    //endregion

    init {
        // Each of these four inputs recomputes translateEnabled, so the button follows mode,
        // selection overlay, source language and the tapped label.
        translateEnabled.addSource(inputModeProperty) {
            refreshTranslateEnabled()
        }
        translateEnabled.addSource(showSelection) {
            refreshTranslateEnabled()
        }
        translateEnabled.addSource(sourceLanguage) {
            refreshTranslateEnabled()
        }
        translateEnabled.addSource(selectedLabelTextProperty) {
            refreshTranslateEnabled()
        }

        // Defaults are assigned before the mediators get their sources, so the first mediator
        // updates read non-null values.
        dialectDataSource.addObserver(this)
        statusMessage.value = null
        statusVisibilityLD.value = View.INVISIBLE
        isLoadingProperty.value = false
        isTranslatingTextProperty.value = false
        showSelection.value = false
        isWorkingProperty.value = false
        // cameraActive is set to true before the observer is attached, so attaching it fires
        // startCameraEvent at once.
        cameraActiveProperty.value = true
        cameraActive.observeForever(cameraActiveObserver)
        // Any of the three texts changing recomputes statusMessage, which in turn recomputes
        // visibility together with showSelection.
        statusMessage.addSource(statusTextProperty) { updateStatusText() }
        statusMessage.addSource(translatedTextProperty) { updateStatusText() }
        statusMessage.addSource(errorTextProperty) { updateStatusText() }
        statusVisibilityLD.addSource(statusMessage) { updateStatusVisibility() }
        statusVisibilityLD.addSource(showSelection) { updateStatusVisibility() }
        isBusyProperty.addSource(isLoadingProperty) { updateBusyFlag() }
        isBusyProperty.addSource(isWorkingProperty) { updateBusyFlag() }
        // Text mode is the default; setting it also runs refreshTranslateEnabled through the
        // inputModeProperty source.
        setTextMode()
    }

    /**
     * Incremented by runDelayed each time a text translation is delivered.
     */
    val translationCount = SingleLiveEvent<Int>()
    val rateEvent = SingleLiveEvent<Unit>()

    //region User input (button clicks etc)
    fun setObjectMode() {
        inputModeProperty.value = InputMode.OBJECT
    }

    fun setTextMode() {
        inputModeProperty.value = InputMode.TEXT
    }

    /**
     * Forwards the flag to ratingController.logPromptEvent; isTorchEnabled returns
     * ratingController.shouldAskForFeedback().
     */
    fun setAutoFlash(enabled: Boolean) {
        ratingController.logPromptEvent(enabled)
    }

    fun isTorchEnabled() = ratingController.shouldAskForFeedback()

    /**
     * Fires rateEvent only when the rating policy accepts the given count.
     */
    fun recordTranslation(translationCount: Int) {
        if (ratingController.shouldShowRatingPrompt(translationCount)) {
            rateEvent.value = Unit
        }
    }

    /**
     * The loading flag goes up before the picker opens; the recognition callback or a retake
     * lowers it.
     */
    fun onPickImageRequested() {
        isLoadingProperty.value = true
        pickImageEvent.value = Unit
    }

    /**
     * Steps the rotation by 90 degrees and wraps at 360: 0→90, 90→180, 180→270, and for 270 the
     * sum 360 gives 270−270 = 0. The new angle is saved per device mode (PHONE when none is
     * known), and the stored bytes are decoded again and sent for recognition at once.
     */
    fun rotateImage() {
        resetTexts()
        isLoadingProperty.value = true
        imageProperties?.let {
            val currentRotation = rotation.value ?: 0
            var nextRotation = currentRotation + 90
            if (nextRotation >= 360)
                nextRotation = currentRotation - 270
            rotation.value = nextRotation
            lensStore.setRotationOffset(imageProperties?.deviceMode ?: CameraFrameFactory.PHONE, nextRotation)
            captureBitmap(it, 0)
        }
    }

    fun onCaptureRequested() {
        isLoadingProperty.value = true
        captureEvent.value = Unit
    }

    /**
     * postValue is used, so the copy event is delivered on the main thread even when this is
     * called elsewhere.
     */
    fun onCopyRequested() {
        translatedTextProperty.value?.let {
            copyEvent.postValue(it)
        }
    }

    fun onBlockSelected(label: LabelAnnotation) {
        // Can post null when the label's source translation has not yet arrived.
        selectedLabelTextProperty.postValue(label.sourceTranslatedDescription)
    }

    /**
     * Rebuilds selectedBlocks from the words whose bounds lie entirely inside the rectangle,
     * keeping block and line structure and dropping lines and blocks left empty. For example, with
     * a rectangle of (0.2, 0.2, 0.8, 0.8), a word spanning (0.1, 0.3, 0.3, 0.35) sticks out on the
     * left and is dropped. If nothing matches, it shows the nothing-detected error instead of
     * translating.
     */
    fun selectBlocksIn(normalizedRectF: RectF) {
        showSelection.value = false
        isTranslatingTextProperty.value = true
        statusTextProperty.postValue("")
        selectedBlocks.clear()
        paragraphs?.forEach { paragraph ->
            val matchedLines = ArrayList<Line>()
            paragraph.lines.forEach { line ->
                val matchedWords = ArrayList<Word>()
                line.words.forEach { word ->
                    if(normalizedRectF.contains(word.bounds)) {
                        matchedWords.add(Word(word.text, word.boundingPoly))
                    }
                }
                if(matchedWords.size > 0) {
                    matchedLines.add(Line(matchedWords))
                }
            }
            if(matchedLines.size > 0) {
                selectedBlocks.add(TextBlock(matchedLines))
            }
        }
        if(selectedBlocks.size > 0) {
            translateSelectedBlocks()
            return
        }
        isTranslatingTextProperty.postValue(false)
        errorTextProperty.postValue("${application.getString(R.string.nothing_detected)}\n${application.getString(R.string.move_the_window_over_text_to_translate_it)}")
    }

    /**
     * Cancels running translations and opens the selection overlay. The overlay also disables
     * translation and hides the status line.
     */
    fun startSelection() {
        resetTexts()
        cancelTranslators()
        isTranslatingTextProperty.value = false
        showSelection.value = true
    }

    fun setImage(data: ByteArray, imageProperties: ImageProperties) {
        // Empty data is ignored, so the camera stays active and nothing is decoded.
        if (data.isEmpty()) return

        imageData = data
        this.imageProperties = imageProperties
        // Switching the camera off makes cameraActiveObserver fire retakeEvent before decoding
        // starts.
        cameraActiveProperty.value = false
        rotation.value = lensStore.getRotationOffset(imageProperties.deviceMode)
        captureBitmap(imageProperties)
    }

    fun onShareRequested() {
        translatedTextProperty.value?.let {
            shareEvent.postValue(it)
        }
    }

    fun onSpeakRequested() {
        speakEvent.value = Unit
    }

    /**
     * Cancels pending API requests and translations, clears every result and selection, and
     * reactivates the camera, which fires startCameraEvent through the observer.
     */
    fun onRetakeRequest() {
        lensApiClient.cancelRequests()
        isLoadingProperty.value = false
        cancelTranslators()
        resetTexts()
        isTranslatingTextProperty.value = false
        isWorkingProperty.value = false
        bitmapProperty.value = null
        cameraActiveProperty.value = true
        selectedBlocks.clear()
    }
    //endregion

    //region Utility
    private fun refreshTranslateEnabled() {
        // The selection overlay always disables translation. Object mode also needs a tapped
        // label, and both modes need a voice for the source dialect. For example, in OBJECT mode
        // with no label selected the result is false without asking voiceDataSource.
        translateEnabled.value =
            when {
                showSelection.value == true -> false
                inputModeProperty.value == InputMode.OBJECT -> if (selectedLabelTextProperty.value.isNullOrEmpty()) false else voiceDataSource.hasVoice(sourceLanguage.value)
                else -> voiceDataSource.hasVoice(sourceLanguage.value)
            }
    }

    private fun updateBusyFlag() {
        // Busy while either an image request or a label translation is in progress.
        isBusyProperty.value = isLoadingProperty.value == true || isWorkingProperty.value == true
    }

    // The translation wins over an error, an error over the plain status text
    private fun updateStatusText() {
        when {
            translatedTextProperty.value != null -> statusMessage.value = translatedTextProperty.value
            errorTextProperty.value != null -> statusMessage.value = errorTextProperty.value
            statusTextProperty.value != null -> statusMessage.value = statusTextProperty.value
            else -> statusMessage.value = null
        }
    }

    private fun updateStatusVisibility() {
        // Shown only when there is a message and the selection overlay is closed.
        if (statusMessage.value != null && showSelection.value == false) {
            statusVisibilityLD.value = View.VISIBLE
            return
        }
        statusVisibilityLD.value = View.INVISIBLE
    }
    //endregion

    private fun shouldShowOverlay(cameraActive: Boolean) = AppEnvironment.isDebug() && !cameraActive

    /**
     * Both registrations made in init outlive the view model unless they are removed here.
     */
    override fun onCleared() {
        super.onCleared()
        cameraActive.removeObserver(cameraActiveObserver)
        dialectDataSource.removeObserver(this)
    }

    /**
     * Clears every text output and the label list; selectedBlocks and paragraphs are left as they
     * are.
     */
    private fun resetTexts() {
        TimberLogger.i("LENS reset texts")
        statusTextProperty.value = null
        translatedTextProperty.value = null
        errorTextProperty.value = null
        paragraphListProperty.value = null
        selectedLabelTextProperty.value = null
    }

    /**
     * Applies each changed position to sourceLanguage or targetLanguage, then redoes the work for
     * the current mode. Text mode translates the existing selection again, if there is one. Object
     * mode republishes the shown labels, and publishLabels only translates the side whose stored
     * dialect no longer matches.
     */
    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: Translation.App) {
        changes.forEach {
            when(it.key) {
                Translation.Position.SOURCE -> sourceLanguage.value = it.value
                Translation.Position.TARGET -> targetLanguage.value = it.value
            }
        }
        when (inputModeProperty.value) {
            InputMode.TEXT -> {
                if (selectedBlocks.size > 0) {
                    translateSelectedBlocks()
                }
            }
            InputMode.OBJECT -> {
                paragraphListProperty.value?.let {
                    publishLabels(it)
                }
            }
            null -> Unit
        }
    }

    //region Text recognition and grouping

    private fun startTextRecognition() {
        // Does nothing when no bitmap is decoded. Every response is tracked in analytics and
        // lowers the loading flag. An empty word list shows a no-text error; otherwise the words
        // go on to grouping and translation. Values are set with postValue inside the callback.
        TimberLogger.i("LENS start recognition process")
        TimberLogger.i("--- Sending bitmap of size ${bitmapProperty.value?.width}x${bitmapProperty.value?.height} to server")
        bitmapProperty.value?.let {
            lensApiClient.recognizeText(it) { apiClientResult ->
                TimberLogger.i("LENS api request returned result")
                sendAnalytics()
                isLoadingProperty.postValue(false)
                apiClientResult.fold(
                    onSuccess = { textAnnotation ->
                        TimberLogger.i("Api Ok, result size: ${textAnnotation.size}")
                        if (textAnnotation.isEmpty())
                            errorTextProperty.postValue(application.getString(R.string.no_text_was_found_please_try_again))
                        else {
                            groupAndTranslate(textAnnotation)
                        }
                    },
                    onFailure = { e ->
                        showError(e.message)
                        TimberLogger.e(e, "Lens Api Error")
                    }
                )
            }
        }
    }

    /**
     * Keeps every grouped block for later selections, proposes the block nearest the center as the
     * placement, and makes it the only selected block before translating it. An empty grouping
     * just lowers the flags.
     */
    private fun groupAndTranslate(words: List<Word>) {
        groupParagraphs(words) { paragraphs ->
            this.paragraphs = paragraphs
            if (paragraphs.isNotEmpty()) {
                val block = findCenterMostBlock(paragraphs)
                TimberLogger.i("LENS placement proposed block ${block.bounds.left} ${block.bounds.top} ${block.bounds.right} ${block.bounds.bottom}")
                placementBlockProperty.postValue(block.bounds)
                isLoadingProperty.postValue(false)
                isTranslatingTextProperty.postValue(true)
                selectedBlocks.clear()
                selectedBlocks.add(block)
                translateSelectedBlocks()
            } else {
                isLoadingProperty.postValue(false)
                isTranslatingTextProperty.postValue(false)
            }
        }
    }

    private fun groupParagraphs(block: List<Word>, completion: (List<TextBlock>) -> Unit) {
        // The source dialect's writing direction steers how TextGrouper joins words into blocks.
        val objective = sourceLanguage.value.writingDirection
        // Only one grouping is kept; a previous one still in progress is cancelled first.
        groupingTask?.cancel()
        var rawText = ""
        block.forEach {
            rawText += it.text + "\n"
        }
        var pathText = ""
        block.forEach {
            pathText += "${it.text}\t\t"
            it.boundingPoly.pointList.forEach {
                pathText += "${it.x}|${it.y}  "
            }
            pathText += "\n"
        }
        TimberLogger.i("LENS grouping start")
        // The completion receives an empty list when nothing could be grouped. That path posts the
        // nothing-detected error but still calls completion so the caller can lower its flags.
        groupingTask = TextGrouper().startGrouping(block, {
            TimberLogger.i("LENS grouping complete")
            if (it.isEmpty()) {
                errorTextProperty.postValue("${application.getString(R.string.nothing_detected)}\n${application.getString(R.string.move_the_window_over_text_to_translate_it)}")
                completion(emptyList())
            } else {
                // Stores the first block's direction, or Point(1, 0) if it has none.
                imageSize = it.firstOrNull()?.direction ?: Point(1, 0)
                completion(it)
            }
        }, objective)
    }

    /**
     * Sorts by Euclidean distance of each block's center from (0.5, 0.5) and takes the first. For
     * example, a center at (0.5, 0.6) has distance 0.1 and beats (0.2, 0.2) at about 0.42. Ties
     * keep list order because sortedWith is stable, and the list must not be empty because first()
     * throws.
     */
    private fun findCenterMostBlock(blocks: List<TextBlock>): TextBlock =
        blocks.sortedWith { block1, block2 ->
            val box1 = block1.center
            val box2 = block2.center
            val distance1 = sqrt((box1.x - 0.5).pow(2.0) + (box1.y - 0.5).pow(2.0))
            val distance2 = sqrt((box2.x - 0.5).pow(2.0) + (box2.y - 0.5).pow(2.0))
            when {
                distance1 < distance2 -> -1
                distance2 < distance1 -> 1
                else -> 0
            }
        }.first()

    //endregion

    //region Private helpers

    private fun cancelTranslators() {
        // Every entry is cast to Translator, so only objects of that type may be added to
        // runningTranslators.
        runningTranslators.forEach { (it as Translator).cancelAll() }
        runningTranslators.clear()
    }

    /**
     * When offline, the offline text is shown whatever the message was. When connected, the given
     * message is shown, or a generic error if it is null.
     */
    private fun showError(message: String?) {
        if(networkState.isConnected) {
            message?.let { errorTextProperty.postValue(it) } ?: errorTextProperty.postValue(application.getString(R.string.something_just_went_wrong_please_try_again))
        }
        else {
            errorTextProperty.postValue(application.getString(R.string.the_internet_connection_appears_to_be_offline))
        }
    }

    /**
     * Decodes imageData at the current rotation and starts recognition. With the default delay of
     * 0 this happens synchronously; a positive delay runs it in viewModelScope, which is cancelled
     * with the view model. Decoding failures show an error, and OutOfMemoryError needs its own
     * catch because it is an Error, not an Exception.
     */
    private fun captureBitmap(properties: ImageProperties, delayMillis: Long = 0) {
        try {
            bitmapProperty.value = ImageDecoder.decodeBitmap(imageData, properties, rotation.value ?: 0)

            val action = { startRecognition() }
            if (delayMillis > 0) {
                viewModelScope.launch {
                    delay(delayMillis)
                    action()
                }
            } else {
                action()
            }
        } catch (e: Exception) {
            TimberLogger.e(e)
            errorTextProperty.postValue(application.getString(R.string.something_just_went_wrong_please_try_again))
        } catch (e: OutOfMemoryError) {
            TimberLogger.e(e)
            errorTextProperty.postValue("Out of memory")
        }
    }

    // Debounces result delivery and counts every delivered translation
    private fun runDelayed(action: () -> Unit) {
        // Only the last result within 100 ms is delivered and counted. For example, two results 50
        // ms apart post just the second and raise the counts by one.
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch {
            delay(100L)
            // Both the session event and the persisted lens count grow by one per delivered
            // result.
            translationCount.postValue((translationCount.value ?: 0) + 1)
            userSettings.lensTranslationCount = userSettings.lensTranslationCount + 1
            action()
        }
    }

    private fun startRecognition() {
        // Any mode other than TEXT, including null, takes the object path.
        if (inputModeProperty.value == InputMode.TEXT) {
            startTextRecognition()
        } else {
            startObjectRecognition()
        }
    }
    //endregion

    //region Analytics
    private fun sendAnalytics() {
        // Mirrors startRecognition: a null mode is reported as Object.
        val inputType = when (inputModeProperty.value) {
            InputMode.TEXT -> AnalyticsValue.Text
            InputMode.OBJECT -> AnalyticsValue.Object
            else -> AnalyticsValue.Object
        }

        analyticsTracker.trackEventWithProperties(AnalyticsEvent.FeatureCameraTranslated, AnalyticsEventProperty(AnalyticsParam.FromLang, sourceLanguage.value.key.value), AnalyticsEventProperty(AnalyticsParam.ToLang, targetLanguage.value.key.value), AnalyticsEventProperty(AnalyticsParam.InputType, inputType.value))
    }
    //endregion

    //region Object recognition mode
    private fun startObjectRecognition() {
        // Same flow as text recognition, but an empty label list shows the nothing-detected error
        // and a non-empty one goes to publishLabels.
        TimberLogger.i("LENS start recognition process")
        TimberLogger.i("--- Sending bitmap of size ${bitmapProperty.value?.width}x${bitmapProperty.value?.height} to server")
        bitmapProperty.value?.let {
            lensApiClient.recognizeObjects(it) { apiClientResult ->
                TimberLogger.i("LENS api request returned result")
                sendAnalytics()
                isLoadingProperty.postValue(false)
                apiClientResult.fold(
                    onSuccess = { response ->
                        TimberLogger.i("Api Ok, result size: ${response.size}")

                        if (response.isEmpty()) {
                            errorTextProperty.postValue("${application.getString(R.string.nothing_detected)}\n${application.getString(R.string.move_the_window_over_text_to_translate_it)}")
                        } else {
                            publishLabels(response)
                        }
                    },
                    onFailure = { e ->
                        showError(e.message)
                        TimberLogger.e(e, "Lens Api Error")
                    }
                )
            }
        }
    }

    /**
     * Translates each label's description from EN_US into two dialects, the device locale's
     * dialect (falling back to EN_US) and the source dialect. Labels are keyed by their list
     * index. When the wanted language is English, the description is copied without a request.
     * When the first label already carries that dialect, no request is made and only completion is
     * checked. Each branch publishes on its own. For example, with an English device and Spanish
     * source, the system side publishes at once and the source side publishes again when its
     * translation returns.
     */
    private fun publishLabels(labels: List<LabelAnnotation>) {
        isWorkingProperty.postValue(true)

        // Both are cleared so the UI drops the old labels while new translations run.
        selectedLabelTextProperty.postValue(null)
        paragraphListProperty.postValue(null)

        val baseDialectLanguageKey = dialectDataSource.getDialect(DialectKey.EN_US)
        val systemDialect = dialectDataSource.getDialectForLocale(Locale.getDefault()) ?: baseDialectLanguageKey
        val sourceDialect = sourceLanguage.value

        val textsToTranslate = mutableMapOf<String, LabelAnnotation>()

        labels.forEachIndexed { index, labelAnnotation ->
            textsToTranslate[index.toString()] = labelAnnotation
        }

        if (systemDialect.language == baseDialectLanguageKey.language) {
            for (entry in textsToTranslate.entries) {
                entry.value.systemTranslatedDescription = entry.value.description
                entry.value.systemDialect = systemDialect
            }

            publishParagraphs(textsToTranslate.values.toList())
        }

        else {
            // Only the first label's stored dialect is checked, on the assumption that all labels
            // were translated together before.
            if (labels.first().systemDialect != systemDialect) {

                val systemTextsToTranslate = textsToTranslate.entries.associate { it.key to (it.value.description) }

                translateMultipart(systemTextsToTranslate, baseDialectLanguageKey, systemDialect) { systemTranslationResults ->
                    for ((key, value) in systemTranslationResults) {
                        textsToTranslate[key]?.let {
                            it.systemTranslatedDescription = value
                            it.systemDialect = systemDialect
                        }
                    }
                    publishParagraphs(textsToTranslate.values.toList())
                }
            } else {
                // Nothing new is translated here, so completion is judged on the list already
                // published.
                updateCompletionState()
            }
        }

        if (sourceDialect.language == baseDialectLanguageKey.language) {
            for (entry in textsToTranslate.entries) {
                entry.value.sourceTranslatedDescription = entry.value.description
                entry.value.sourceDialect = sourceDialect
            }

            publishParagraphs(textsToTranslate.values.toList())
        }

        else {
            if (labels.first().sourceDialect != sourceDialect) {

                val sourceTextsToTranslate = textsToTranslate.entries.associate { it.key to (it.value.description) }

                translateMultipart(sourceTextsToTranslate, baseDialectLanguageKey, sourceDialect) { sourceTranslationResults ->
                    for ((key, value) in sourceTranslationResults) {
                        textsToTranslate[key]?.let {
                            it.sourceTranslatedDescription = value
                            it.sourceDialect = sourceDialect
                        }
                    }
                    publishParagraphs(textsToTranslate.values.toList())
                }
            } else {
                updateCompletionState()
            }
        }
    }

    /**
     * The balancer is registered so cancelTranslators can stop it. The completion receives the
     * translated strings under the same keys as the input. On error both working flags are lowered
     * and the error is shown. systemDialect is just the target dialect of this call.
     */
    private fun translateMultipart(
        textsToTranslate: Map<String, String>,
        baseDialectLanguageKey: Dialect,
        systemDialect: Dialect,
        completion: (Map<String, String>) -> Unit
    ) {
        val balancer = translatorUtility.createBalancer()
        runningTranslators.add(balancer)
        balancer.translate(
            textsToTranslate,
            baseDialectLanguageKey,
            systemDialect,
            Translation.InputType.LENS,
            { translationResult ->
                completion.invoke(translationResult.target.data)
            },
            { error ->
                isWorkingProperty.postValue(false)
                isTranslatingTextProperty.postValue(false)
                TimberLogger.e(Exception("Lens: Translation API returned error $error"))
                showError(error.message)
            }
        )
    }

    private fun publishParagraphs(paragraphs: List<LabelAnnotation>) {
        // Completion is judged on the list just posted, because postValue may not have applied it
        // yet.
        paragraphListProperty.postValue(paragraphs)
        updateCompletionState(paragraphs)
    }

    // Work is done once every label carries both its source and its system translation
    private fun updateCompletionState(labels: List<LabelAnnotation>? = null) {
        // With no list anywhere, both the count and the size are null and compare equal, so work
        // ends. With three labels of which two are complete, 2 ≠ 3 and the flag stays up.
        val currentLabels = labels ?: paragraphListProperty.value
        val completedCount = currentLabels?.count { it.sourceTranslatedDescription != null && it.systemTranslatedDescription != null }
        if (completedCount == currentLabels?.size) {
            isWorkingProperty.postValue(false)
        }
    }

    private fun translateSelectedBlocks() {
        translateBlocks(selectedBlocks, sourceLanguage.value, targetLanguage.value)
    }

    /**
     * For ZH_CN, ZH_TW, JA and KO the blocks are joined with spaces into one string and sent to
     * the online translator. Other languages send each block under its index key through the
     * balancer. For example, blocks "Hello" and "Exit" become keys "0" and "1" and come back as
     * "Hola\n\nSalida".
     */
    private fun translateBlocks(blocks: List<TextBlock>, source: Dialect, target: Dialect) {

        val appSpecificDialects = listOf(LanguageKey.ZH_CN, LanguageKey.ZH_TW, LanguageKey.JA, LanguageKey.KO)

        if (appSpecificDialects.contains(source.language)) {
            // toText takes the source dialect, so each block is rendered for that language before
            // joining.
            val textToTranslate = blocks.joinToString(" ") { it.toText(source) }
            TimberLogger.i("LENS translation textToTranslate '$textToTranslate'")
            translateTextBlock(textToTranslate, source, target) { result ->
                runDelayed {
                    translatedTextProperty.postValue(result)
                    isTranslatingTextProperty.postValue(false)
                }
            }
        } else {
            val textsToTranslate = mutableMapOf<String, TextBlock>()

            blocks.forEachIndexed { index, textBlock ->
                textsToTranslate[index.toString()] = textBlock
            }

            // The translations come back in no particular order, so they are joined with a blank
            // line in the order of the blocks' index keys.
            val translatedTexts = LinkedHashMap<String, String>()
            // Each block becomes one string under its index key, rendered for the source dialect.
            val textsToTranslateAsStrings = textsToTranslate.entries.associate { it.key to (it.value.toText(source)) }

            translateMultipart(textsToTranslateAsStrings, source, target) { result ->
                for ((key, value) in result) {
                    translatedTexts[key] = value
                }
                // mutableMapOf keeps insertion order, so the keys run 0, 1, 2 and so on; keys
                // missing from the result are skipped.
                val combinedText = textsToTranslate.keys.mapNotNull { translatedTexts[it] }.joinToString("\n\n")
                runDelayed {
                    translatedTextProperty.postValue(combinedText)
                    isTranslatingTextProperty.postValue(false)
                }
            }

        }
    }

    /**
     * The translator is registered so cancelTranslators can stop it. Success passes only the
     * target text to the completion, and errors lower both flags and show the message.
     */
    private fun translateTextBlock(text: String, source: Dialect, target: Dialect, completion: (String) -> Unit) {
        val translator = translatorUtility.createOnlineTranslator()
        runningTranslators.add(translator)

        translator.translateText(
            text,
            source,
            target,
            Translation.InputType.LENS,
            { result ->
                completion.invoke(result.target.text)
            },
            { error ->
                isWorkingProperty.postValue(false)
                isTranslatingTextProperty.postValue(false)
                TimberLogger.e(Exception("Lens: Translation API returned error $error"))
                showError(error.message)
            }
        )
    }
    //endregion
}
