/*
 * Wraps the platform SpeechRecognizer for one Dialect. Platform RecognitionListener callbacks feed
 * a RecognitionStateMachine, which calls back through the RecognitionObserver methods here, and
 * those map onto SpeechToTextCallbacks. The recognizer is created on the main looper. Its
 * availability, judged by the dialect having a SYSTEM ASR key, is reported through
 * onInitCompleted. Without that key startListening does nothing.
 */
package com.cynolor.speechkit.speechtotext

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.cynolor.foundationkit.events.SpeechRecognitionEvent
import com.cynolor.translationkit.dialects.Dialect
import kotlin.math.min
import kotlin.math.pow

internal class SystemSpeechRecognizer(
    val serviceDelegate: SpeechToTextCallbacks,
    private val context: Context,
    val dialect: Dialect,
    val onInitCompleted: (success: Boolean, SystemSpeechRecognizer) -> Unit,
    private val speechInputSilenceMillis: Int,
) : SpeechToTextListener, RecognitionObserver, RecognitionListener {

    companion object {

        /**
         * Null when the dialect has no system ASR entry; otherwise the key is passed as
         * EXTRA_LANGUAGE.
         */
        fun getSystemKey(dialect: Dialect): String? {
            return dialect.asr?.get(Dialect.Asr.Provider.SYSTEM)?.key?.value
        }

        fun isAvailable(dialect: Dialect): Boolean {
            return getSystemKey(dialect) != null
        }
    }

    private var speechRecognizer: SpeechRecognizer? = null
    private val stateMachine = RecognitionStateMachine(this)

    /**
     * Reached from the state machine's reset, which runs when the platform reports it is ready for
     * speech.
     */
    override fun onStart() {
        serviceDelegate.onListeningStopped(this)
    }

    /**
     * Reached from stopRecognition after it has cleared active, so the stopRecognition called
     * again through destroy returns at its guard.
     */
    override fun onStop() {
        destroy()
    }

    /**
     * Receives the session's last transcription, possibly null, once per session and reports it as
     * the recognized result.
     */
    override fun onPartialResult(transcription: Transcription?) {
        serviceDelegate.onRecognized(transcription, this, dialect)
    }

    /**
     * Each accepted partial or final transcription is reported here as it arrives.
     */
    override fun onResult(transcription: Transcription) {
        serviceDelegate.onPartialResult(transcription, this, dialect)
    }

    override fun onError2(error: Exception) {
        serviceDelegate.onError(error, this)
    }

    override fun onFailure(recorder: SpeechRecorder, error: Exception) { }

    private val language: String?

    init {
        // Runs before language is assigned; the init report uses isAvailable(dialect), not the
        // field.
        initRecognizer()
        language = getSystemKey(dialect)
    }

    /**
     * Platform error codes plus two local codes, 51 and 52, for exceptions thrown by
     * startListening itself.
     */
    enum class SystemRecognizerError(private val errorCode: Int) {
        UNKNOWN(0),
        NETWORK_TIMEOUT(SpeechRecognizer.ERROR_NETWORK_TIMEOUT),
        NETWORK(SpeechRecognizer.ERROR_NETWORK),
        AUDIO(SpeechRecognizer.ERROR_AUDIO),
        SERVER(SpeechRecognizer.ERROR_SERVER),
        CLIENT(SpeechRecognizer.ERROR_CLIENT),
        SPEECH_TIMEOUT(SpeechRecognizer.ERROR_SPEECH_TIMEOUT),
        NO_MATCH(SpeechRecognizer.ERROR_NO_MATCH),
        RECOGNIZER_BUSY(SpeechRecognizer.ERROR_RECOGNIZER_BUSY),
        INSUFFICIENT_PERMISSIONS(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS),
        STARTLISTENING_SECURITYEXCEPTION(51),
        STARTLISTENING_EXCEPTION(52);

        fun toException(): Exception {
            return Exception("SystemSpeechRecognizer Error: $this")
        }

        fun getErrorCode(): Int {
            return errorCode
        }

        companion object {
            /**
             * Any unlisted code, including 0, maps to UNKNOWN.
             */
            fun fromErrorCode(errorCode: Int): SystemRecognizerError {
                return when (errorCode) {
                    NETWORK_TIMEOUT.getErrorCode() -> NETWORK_TIMEOUT
                    NETWORK.getErrorCode() -> NETWORK
                    AUDIO.getErrorCode() -> AUDIO
                    SERVER.getErrorCode() -> SERVER
                    CLIENT.getErrorCode() -> CLIENT
                    SPEECH_TIMEOUT.getErrorCode() -> SPEECH_TIMEOUT
                    NO_MATCH.getErrorCode() -> NO_MATCH
                    RECOGNIZER_BUSY.getErrorCode() -> RECOGNIZER_BUSY
                    INSUFFICIENT_PERMISSIONS.getErrorCode() -> INSUFFICIENT_PERMISSIONS
                    STARTLISTENING_SECURITYEXCEPTION.getErrorCode() -> STARTLISTENING_SECURITYEXCEPTION
                    STARTLISTENING_EXCEPTION.getErrorCode() -> STARTLISTENING_EXCEPTION
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * The field is nulled even if destroy throws, so later safe calls on it do nothing. The state
     * machine then closes the session and runs onSuccess only if a session was active.
     */
    override fun destroy(onSuccess: () -> Unit) {
        try {
            speechRecognizer?.destroy()
        } catch (exc: Exception) {
            timber.itranslate.b.c(exc)
        } finally {
            speechRecognizer = null
        }

        stateMachine.stopRecognition(onSuccess)
    }

    override fun startListening() {

        // With no system key the request is skipped without any error callback.
        language?.let { safeLanguage ->
            val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, safeLanguage)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            speechRecognizerIntent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", speechInputSilenceMillis)
            speechRecognizerIntent.putExtra("calling_package", context.packageName)

            // Exceptions from the platform call become local error codes and go through onError,
            // so they reach the state machine like platform errors.
            try {
                speechRecognizer?.startListening(speechRecognizerIntent)
                timber.itranslate.b.h(SpeechRecognitionEvent("system"))
            } catch (ex: SecurityException) {
                onError(SystemRecognizerError.STARTLISTENING_SECURITYEXCEPTION.getErrorCode())
            } catch (ex: Exception) {
                onError(SystemRecognizerError.STARTLISTENING_EXCEPTION.getErrorCode())
            }
        }
    }

    override fun stopListening(onSuccess: () -> Unit) {
        speechRecognizer?.stopListening()
        // Closes the session but leaves canStart set, so transcriptions arriving after
        // stopListening are still stored and forwarded until deliverResults runs.
        stateMachine.onStarted(onSuccess)

        // With no transcription the recognizer is replaced by a fresh one, without reporting the
        // init to the owner a second time.
        if (!stateMachine.hasTranscription()) {
            destroy()
            initRecognizer(reportInit = false)
        }
    }

    override val isListening: Boolean
        get() = stateMachine.getSpeechStarted()

    override fun onReadyForSpeech(params: Bundle?) {
        // Each ready signal starts a new session, clearing the last transcription and the delivery
        // flags.
        stateMachine.reset()
    }

    override fun onBeginningOfSpeech() {
        stateMachine.onSpeechStarted()
    }

    override fun onRmsChanged(rmsdB: Float) {
        // Returns the "speech level" in a range between 0.0 and 1.0
        val rms = rmsdB
        // 10 dB gives 1.0 and 0 dB gives 0.1; anything above 10 dB is clipped to 1 below.
        val speechLevel = 10 * 10.0.pow(rms / 10.0) / 100
        val speechLevelClipped = min(1f, speechLevel.toFloat())

        serviceDelegate.onVolumeChanged(speechLevelClipped, this)
    }

    override fun onBufferReceived(buffer: ByteArray?) { }

    override fun onEndOfSpeech() { }

    override fun onError(error: Int) {
        val error = SystemRecognizerError.fromErrorCode(error)
        stateMachine.handleError(error.toException())
    }

    override fun onResults(results: Bundle?) {
        // The final bundle is first handled like a partial one, so it becomes the last
        // transcription, and is then delivered once.
        onPartialResults(results)
        stateMachine.deliverResults()
    }

    override fun onPartialResults(bundle: Bundle?) {
        if (bundle != null) {
            val matches: List<String> = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) ?: emptyList()
            val confidences: FloatArray = bundle.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES) ?: floatArrayOf()

            // Only the first match is used and blank text is ignored. Confidence is the first
            // score in thousandths, so 0.92 becomes 920, or 0 when there are no scores.
            if (matches.isNotEmpty()) {
                val transcribedText = matches[0]
                if (!transcribedText.isBlank()) {
                    val confidence = if (confidences.isEmpty()) 0 else (confidences[0] * 1000).toInt()
                    stateMachine.onTranscriptionReceived(Transcription(transcribedText, confidence))
                }
            }
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) { }

    fun reportAvailability(dialect: Dialect, onResult: (available: Boolean) -> Unit) {
        onResult.invoke(isAvailable(dialect))
    }

    private fun invokeOnInit(available: Boolean) {
        onInitCompleted.invoke(available, this)
    }

    private fun initRecognizerOnMainThread(reportInit: Boolean) {
        initRecognizer(reportInit)
    }

    private fun initRecognizer(reportInit: Boolean = true) {
        // The recognizer is created and bound only on the main looper; from another thread the
        // work is posted there and happens after this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
            speechRecognizer?.setRecognitionListener(this)

            if (reportInit) reportAvailability(dialect) { available ->
                invokeOnInit(available)
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                initRecognizerOnMainThread(reportInit)
            }
        }
    }
}
