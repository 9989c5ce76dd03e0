/*
 * Runs speech recognition through the platform SpeechRecognizer for one dialect and passes the
 * recognizer's callbacks on to a RecognitionStateMachine and a RecognitionServiceDelegate. At
 * construction the recognizer is created on the main thread, and the supported languages are asked
 * for with an ordered broadcast; once they arrive, onInitCompleted reports whether the dialect's
 * system key is among them. startSession builds the recognition intent. Partial results, final
 * results and errors go to the session, and the session calls back through onPartialTranscription,
 * onFinalTranscription and onRecognitionError to reach the delegate. The cached supportedLanguages
 * list is shared by startSession, checkAvailability and initialize, and each of them fetches it
 * first while it is null.
 */
package app.speech

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.cynolor.foundationkit.events.SpeechRecognitionEvent as AsrProviderEvent
import timber.itranslate.TimberLogger as Logger
import com.cynolor.translationkit.dialects.Dialect
import kotlin.math.min
import kotlin.math.pow

/**
 * Service that lets you perform speech recognition using the Android Speech API
 *
 * @param delegate which will receive the recognized speech
 * @param context global context
 * @param dialect to recognize
 * @param onInitCompleted receives whether the dialect is available once the recognizer is set up
 * @param silenceLengthMillis silence after which the input is considered possibly complete
 */

class SystemSpeechRecognizer(
    val delegate: RecognitionServiceDelegate,
    private val context: Context,
    val dialect: Dialect,
    val onInitCompleted: (Boolean, SpeechRecognizer2) -> Unit,
    private val silenceLengthMillis: Int
) : SpeechRecognizer2, SpeechRecognizerDelegate, RecognitionListener {

    /**
     * Codes 1 to 9 match the SpeechRecognizer ERROR_* constants; 51 and 52 are local codes that
     * startSession uses when startListening throws.
     */
    enum class RecognitionError(
        val errorCode: Int
    ) {
        UNKNOWN(0),
        NETWORK_TIMEOUT(1),
        NETWORK(2),
        AUDIO(3),
        SERVER(4),
        CLIENT(5),
        SPEECH_TIMEOUT(6),
        NO_MATCH(7),
        RECOGNIZER_BUSY(8),
        INSUFFICIENT_PERMISSIONS(9),
        STARTLISTENING_SECURITYEXCEPTION(51),
        STARTLISTENING_EXCEPTION(52);

        fun toException(): Exception = Exception("SystemSpeechRecognizer Error: ${this}")

        companion object ErrorCodeMapper {
            // Any code without its own branch, including 0 and anything above 9 other than 51 and
            // 52, maps to UNKNOWN; for example 13 gives UNKNOWN.
            fun fromCode(errorCode: Int): RecognitionError =
                when (errorCode) {
                    1 -> NETWORK_TIMEOUT
                    2 -> NETWORK
                    3 -> AUDIO
                    4 -> SERVER
                    5 -> CLIENT
                    6 -> SPEECH_TIMEOUT
                    7 -> NO_MATCH
                    8 -> RECOGNIZER_BUSY
                    9 -> INSUFFICIENT_PERMISSIONS
                    STARTLISTENING_SECURITYEXCEPTION.errorCode -> STARTLISTENING_SECURITYEXCEPTION
                    STARTLISTENING_EXCEPTION.errorCode -> STARTLISTENING_EXCEPTION
                    else -> UNKNOWN
                }
        }
    }

    companion object AsrKeyFinder {
        fun getSystemKey(dialect: Dialect): String? {
            // Returns null when the dialect has no ASR map, no SYSTEM entry or no key, and callers
            // treat null as unsupported.
            return dialect.asr?.get(Dialect.Asr.Provider.SYSTEM)?.key?.value
        }
    }

    private val language: String?

    private var recognizer: SpeechRecognizer? = null
    private var supportedLanguages: ArrayList<String>? = null
    private val session = RecognitionStateMachine(this)

    init {
        initialize()
        // Assigned after initialize(); the init path only uses dialect, not language.
        language = AsrKeyFinder.getSystemKey(dialect)
    }

    private fun initialize() {
        val myLooper = Looper.myLooper()
        // If already on the main thread the recognizer is built at once; otherwise the same method
        // is reposted to the main looper and runs there.
        if (myLooper == Looper.getMainLooper()) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context)
            recognizer?.setRecognitionListener(this)
            // When languages are already cached, as on a rebuild from stopListening, the fetch is
            // skipped and onInitCompleted does not fire again.
            if (supportedLanguages == null)
                fetchSupportedLanguages {
                    checkAvailability(dialect, onResult = { available -> onInitCompleted(available, this) })
                }
        } else {
            // The recognizer has to be created on the main thread
            Handler(Looper.getMainLooper()).post {
                initialize()
            }
        }
    }

    /**
     * Returns false while the list has not been fetched yet.
     */
    private fun isLanguageSupported(language: String) =
        supportedLanguages?.contains(language) ?: false

    private fun fetchSupportedLanguages(onResult: () -> Unit) {
        // The reply is read from the result extras of the ordered broadcast by
        // LanguageDetailsReceiver, which then runs onResult.
        sendToReceivers(
            Intent("android.speech.action.GET_LANGUAGE_DETAILS"),
            null,
            LanguageDetailsReceiver(onResult),
            null,
            Activity.RESULT_OK,
            null,
            null
        )
    }

    private fun sendToReceivers(
        intent: Intent?,
        receiverPermission: String?,
        receiver: BroadcastReceiver,
        handler: Handler?,
        initialCode: Int,
        initialData: String?,
        initialExtras: Bundle?
    ) {
        // Receivers are sorted so that those with a higher intent-filter priority come first.
        val queryBroadcastReceivers =
            context.packageManager.queryBroadcastReceivers(intent, 0)
        queryBroadcastReceivers.sortWith(ReceiverPriorityComparator)

        for (broadcast in queryBroadcastReceivers) {
            // Each matching receiver gets its own copy of the intent aimed at it explicitly, and
            // every reply goes to the same result receiver.
            val newIntent = Intent(intent)
            newIntent.component = ComponentName(
                broadcast.activityInfo.applicationInfo.packageName,
                broadcast.activityInfo.name
            )
            context.sendOrderedBroadcast(
                newIntent,
                receiverPermission,
                receiver,
                handler,
                initialCode,
                initialData,
                initialExtras
            )
        }
    }

    inner class LanguageDetailsReceiver constructor(
        private val onResult: () -> Unit
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            // Passing true creates an empty extras bundle when none came back, so the lookup below
            // cannot hit null.
            val extras = getResultExtras(true)

            if (extras.containsKey("android.speech.extra.SUPPORTED_LANGUAGES"))
                supportedLanguages =
                    extras.getStringArrayList("android.speech.extra.SUPPORTED_LANGUAGES")
            else
                supportedLanguages = ArrayList()
            onResult()
        }
    }

    /** Clean up for a new calls to the API */
    override fun destroy(onSuccess: () -> Unit) {
        recognizer?.let {
            try {
                it.destroy()
            } catch (exception: Exception) {
                Logger.error(exception)
            } finally {
                // Cleared even when destroy throws, so a failed teardown still leaves no
                // recognizer behind.
                recognizer = null
            }
        }
        session.confirmStop(onSuccess)
    }

    /** Stops listening for user's input */
    override fun stopListening(onSuccess: () -> Unit) {
        recognizer?.stopListening()
        session.confirmStart(onSuccess)

        // With no transcription received, the recognizer is torn down and a new one is created for
        // the next session.
        if (!session.hasLastTranscription()) {
            destroy {}
            initialize()
        }
    }

    override fun startListening(recorder: AudioRecorder) {
    }

    override fun isListening() = session.isRecognized()

    override fun onStopRequested() {
        destroy {}
    }

    /** Starts listening in the dialect's language once the supported languages are known */
    override fun startSession() {
        // Without a system key for the dialect the call returns and reports nothing.
        val language = this.language ?: return

        if (supportedLanguages == null) {
            // Retries once the languages are known; this runs after the broadcast reply, not in
            // the current call.
            fetchSupportedLanguages {
                startSession()
            }
            return
        }
        if (!isLanguageSupported(language)) {
            val exception = Exception("Language not available")
            session.handleError(exception)
            return
        }

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
        // Up to five hypotheses are asked for, but onPartialResults reads only the first.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)

        // Sets how much silence tells the recognizer that the input may be complete.
        intent.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,
            silenceLengthMillis
        )
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
        try {
            recognizer?.startListening(intent)
            Logger.logEvent(AsrProviderEvent("system"))
        } catch (securityException: SecurityException) {
            // Throwing errors are turned into the local codes and reported through the normal
            // onError path.
            onError(RecognitionError.STARTLISTENING_SECURITYEXCEPTION.errorCode)
        } catch (exception: Exception) {
            onError(RecognitionError.STARTLISTENING_EXCEPTION.errorCode)
        }
    }

    /** Called when the endpointer is ready for the user to start speaking. */
    override fun onReadyForSpeech(params: Bundle?) {
        session.beginSession()
    }

    /** The user has started to speak.  */
    override fun onBeginningOfSpeech() {
        session.markRecognized()
    }

    override fun onStart() {
        delegate.onRecognitionStart(this)
    }

    /** Method is called when available final results have been acquired */
    override fun onResults(results: Bundle?) {
        // The final bundle is sent through the partial-result handler first, so its top hypothesis
        // reaches the session before sendFinalResult.
        onPartialResults(results)
        session.sendFinalResult()
    }

    private object ReceiverPriorityComparator : Comparator<ResolveInfo> {
        override fun compare(resolveInfo1: ResolveInfo?, resolveInfo2: ResolveInfo?): Int {
            val resolveInfo2Priority = resolveInfo2?.filter?.priority?.let { it } ?: 0
            val resolveInfo1Priority = resolveInfo1?.filter?.priority?.let { it } ?: 0
            // Descending order: with priorities 0 and 5 the result is 5, so the priority-5
            // receiver sorts first; a missing filter counts as 0.
            return resolveInfo2Priority - resolveInfo1Priority
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {
        if (partialResults == null) return
        val results = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: emptyList()
        val confidences = partialResults.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES) ?: floatArrayOf()

        // Only the top hypothesis is used, and blank text is dropped.
        if (results.isNotEmpty() && results[0].isNotBlank()) {
            // A confidence in 0..1 is scaled to an integer per mille, so 0.87 becomes 870; when no
            // scores are given it is 0.
            val confidence = if (confidences.isNotEmpty()) (confidences[0] * 1000).toInt() else 0
            session.onTranscription(Transcription(results[0], confidence))
        }
    }
    /** Forwards the RMS dB value to the delegate as a volume level capped at 1 */
    override fun onRmsChanged(rms: Float) {
        // Computes 10 × 10^(rms/10) / 100: rms 0 gives 0.1, rms 10 gives 1.0, and rms 20 gives 10,
        // which the min below caps at 1.
        val dB = (10 * 10.0.pow((rms * 1.0 / 10)) / 100).toFloat()
        delegate.onAudioLevel(min(1F, dB), this)
    }

    /** Reports a recognizer error to the session */
    override fun onError(error: Int) {
        val errorType = RecognitionError.fromCode(error)
        session.handleError(errorType.toException())
    }

    override fun onBufferReceived(buffer: ByteArray?) { }
    override fun onRecordedAudio(recorder: AudioRecorder, recordedAudioBuffer: ByteArray) { }

    override fun onRecorderError(recorder: AudioRecorder, exception: Exception) { }

    override fun onEndOfSpeech() { }

    override fun onEvent(eventType: Int, params: Bundle?) { }

    override fun onPartialTranscription(transcription: Transcription) {
        delegate.onPartialTranscription(transcription, this, dialect)
    }

    override fun onFinalTranscription(transcription: Transcription?) {
        delegate.onFinalTranscription(transcription, this, dialect)
    }

    override fun onRecognitionError(exception: Exception) {
        delegate.onRecognitionError(exception, this)
    }

    fun checkAvailability(dialect: Dialect, onResult: (Boolean) -> Unit) {
        // With no system key the result is false at once, and no language fetch happens.
        val asrKey = AsrKeyFinder.getSystemKey(dialect) ?: run {
            onResult(false)
            return
        }
        // The check runs again after the languages are fetched, so onResult is called
        // asynchronously in that case.
        if (supportedLanguages == null) {
            fetchSupportedLanguages {
                checkAvailability(dialect, onResult)
            }
            return
        }

        onResult(isLanguageSupported(asrKey))
    }
}
