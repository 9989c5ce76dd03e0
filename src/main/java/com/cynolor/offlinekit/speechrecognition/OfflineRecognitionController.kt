/*
 * Connects a SpeechRecorder to a RecognitionEngine: recorded 16-bit buffers are converted to
 * floats and fed to the engine, and the engine's partial and final texts are passed to the outer
 * listener with this controller as the source. loadPunctuator prepares a PunctuationManager and
 * then starts the engine, with or without a punctuator. start() begins recording on every call,
 * but the engine is reset only once until setErrorListener or setListener clears the started flag.
 * Status sounds are played through AudioPlayer.
 */
package com.cynolor.offlinekit.speechrecognition

import android.content.Context
import com.cynolor.offlinekit.PcmConverter
import com.cynolor.offlinekit.StringIds
import com.cynolor.speechkit.util.AudioPlayer
import com.cynolor.translationkit.dialects.Dialect

class OfflineRecognitionController(listener: SpeechRecognizer2.RecognizerListener,
                                   val dialect: Dialect,
                                   private val tensorSpeechRecognitionPackProvider: RecognizerFactory,
                                   context: Context)
    : SpeechRecognizer2,
        SpeechRecorder.Listener,
        RecognitionEngine.RecognitionResultListener {

    private var listener: SpeechRecognizer2.RecognizerListener = listener
    private val recorder = SpeechRecorder(this)
    private val engine = RecognitionEngine(tensorSpeechRecognitionPackProvider)
    private val statusNotifier = AudioPlayer(context)
    /**
     * Keeps a repeated start() from resetting the engine during a session. Only clearStarted,
     * called from the two stop paths, sets it back to false.
     */
    private var started = false
    init {
        // Listen to recognizer
        engine.setListener(this)
        engine.setListener(this)
    }

    override fun onBuffer(recorder: SpeechRecorder, audioData: ShortArray) {
        // The engine keeps only those converted chunks whose RMS is above its threshold, so quiet
        // buffers never reach the recognition window.
        engine.feedAudio(PcmConverter.toFloatArray(audioData))
    }

    override fun onStarted(recorder: SpeechRecorder) {}

    override fun onPartialResult(text: String, dialect: Dialect) {
        listener.onPartialResult(text, this, dialect)
    }

    override fun onFinalResult(text: String, dialect: Dialect) {
        listener.onFinalResult(text, this, dialect)
    }

    override fun onSilence(recorder: SpeechRecorder) {
        engine.stop()
        listener.onStart(this)
    }

    override fun onStopped(recorder: SpeechRecorder) {}

    override fun onError(recorder: SpeechRecorder, error: Exception) {
        listener.onError(error, this)
        statusNotifier.play(StringIds.STRING_FIRST)
    }

    override fun onLevel(recorder: SpeechRecorder, level: Float) {
        listener.onVolumeChanged(level, this)
    }

    /**
     * Stopping the engine lets its worker loop post a final result. The sound played depends on
     * whether the engine holds any text at that moment.
     */
    override fun setErrorListener(onSuccess: Function0<*>) {
        recorder.stop()
        engine.stop()
        clearStarted()
        statusNotifier.play(if (hasRecognizedText()) StringIds.STRING_THIRD else StringIds.STRING_FIRST)
        onSuccess()
    }

    /**
     * Unlike setErrorListener, this destroys the engine, which releases the recognizer and
     * punctuator, and it plays no sound.
     */
    override fun setListener(onSuccess: Function0<*>) {
        recorder.stop()
        engine.destroy()
        clearStarted()
        onSuccess()
    }

    fun loadPunctuator(onCompletion: (Result<Unit>) -> Unit) {
        val punctuationManager = PunctuationManager(tensorSpeechRecognitionPackProvider)
        // This is a nullable copy, so the callback can drop the punctuator on failure and still
        // start the engine.
        var punct: PunctuationManager? = punctuationManager
        punctuationManager.prepare2(dialect) {
            // on failure the engine starts without punctuator
            if (it.isFailure) punct = null
            // The engine sets its window size from this rate: (16000 / 1000) * 10000 = 160000
            // samples. onCompletion receives the engine's preparation result, not the
            // punctuator's.
            engine.start(dialect = dialect, sampleRate = 16000, punctuator = punct, onCompletion = onCompletion)
        }
    }

    override fun start() {
        // The recorder is started even when already started. Only the first call after a clear
        // resets the engine's buffers and submits its worker loop.
        recorder.start()
        if (started) {
            return
        } else {
            started = true
            engine.reset()
            listener.onStop(this)
            statusNotifier.play(StringIds.STRING_SECOND)
        }
    }

    private fun hasRecognizedText(): Boolean {
        return engine.hasText()
    }

    fun getListener(): SpeechRecognizer2.RecognizerListener {
        return listener
    }

    private fun clearStarted() {
        started = false
    }
}
