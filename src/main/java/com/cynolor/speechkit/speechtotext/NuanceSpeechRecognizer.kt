/*
 * Connects recorded audio to a streaming recognition connection and reports results through
 * recognitionServiceDelegate. Audio buffers go straight to the stream. Results and errors that
 * come back to this object are handed to SpeechRecognizerModel, and the model-side callbacks relay
 * them to the delegate, posting results to the main thread. The model's speechDetected flag,
 * exposed as isListening, decides how stopping ends the stream.
 */
package com.cynolor.speechkit.speechtotext

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.translationkit.dialects.Dialect

class NuanceSpeechRecognizer(
    private val nuanceConfiguration: NuanceConfiguration,
    var recognitionServiceDelegate: RecognitionServiceDelegate,
    listener: ErrorEventListener?,
    override var dialect: Dialect,
    var onInitCompleted: (Boolean, DefaultRecognitionService) -> Unit,
    private val context: Context,
    private val recognizerConnection: RecognizerConnection) : DefaultRecognitionService, NuanceStreamConnection.StreamingCallbacks, SpeechRecognizerModelDelegate {

    companion object {
        val defaultCodec = NuanceASRProtocol.NuanceCodec.SPEEX_16K
    }

    override val isListening: Boolean
        get() {
            return speechRecognizerModel.speechDetected
        }

    private val speechRecognizerModel: SpeechRecognizerModel = SpeechRecognizerModel(this)
    private lateinit var streamConnection: NuanceStreamConnection

    /**
     * Taken once from the constructor's dialect; null means this provider has no ASR entry for it,
     * and checkAvailability then reports false.
     */
    private val asrConfig: Dialect.Asr? = dialect.asr?.get(Dialect.Asr.Provider.NUANCE)

    /**
     * Runs after asrConfig and speechRecognizerModel are set but before handler is, and
     * onInitCompleted is called synchronously from here during construction.
     */
    init {
        initStreamConnection()
    }

    private val handler = Handler(Looper.getMainLooper())

    private fun initStreamConnection() {
        streamConnection = NuanceStreamConnection(nuanceConfiguration,
            defaultCodec,
            NuanceASRResponseParser()
        )
        checkAvailability(dialect) {
            onInitCompleted.invoke(it, this)
        }
    }

    override fun cancel() {
        if (asrConfig != null) {
            streamConnection.connect(asrConfig, this)
        } else {
            speechRecognizerModel.handleError(Exception("ASR KEY is null"))
        }
    }

    /**
     * While speech is detected the stream is asked to finish its audio; otherwise its threads are
     * only closed. onSuccess runs after either branch, once the model's stopListening calls back.
     */
    override fun stopListening(onSuccess: () -> Unit) {
        speechRecognizerModel.stopListening {
            if (isListening) {
                streamConnection.finishAudio()
            } else {
                streamConnection.closeAllThreads()
            }
            onSuccess()
        }
    }

    override fun destroy(onSuccess: () -> Unit) {
        speechRecognizerModel.complete {
            streamConnection.closeAllThreads()
            onSuccess()
        }
    }

    override fun startRecording(recorder: SpeechRecorder) {
        speechRecognizerModel.reset()
    }

    override fun onAudioData(recorder: SpeechRecorder, recordedAudioBuffer: ByteArray) {
        streamConnection.sendAudio(recordedAudioBuffer)
    }

    override fun onRecordingError(recorder: SpeechRecorder, error: Exception) {
        streamConnection.closeAllThreads()
        speechRecognizerModel.handleError(error)
    }

    /**
     * Answers synchronously from asrConfig rather than from the dialect argument.
     */
    fun checkAvailability(dialect: Dialect, onResult: (Boolean) -> Unit) {
        onResult(asrConfig != null)
    }

    override fun onSpeechEnd() {
        destroy()
    }

    override fun onError2(error: Exception) {
        recognitionServiceDelegate.onError(error, this)
    }

    /**
     * Posting to the main looper delivers partial and final results on the main thread, whichever
     * thread the model reports from.
     */
    override fun onPartialResult(transcription: Transcription) {
        handler.post {
            recognitionServiceDelegate.onResult(transcription, this, dialect)
        }
    }

    override fun onFinished(result: Transcription?) {
        handler.post {
            recognitionServiceDelegate.onFinalResult(result, this, dialect)
        }
    }

    override fun onReset() {
        recognitionServiceDelegate.onStart(this)
    }

    override fun onConnected() {
        recognizerConnection.connect(this)
    }

    /**
     * Only the first transcription is passed on; a final response finishes the model even when the
     * list is empty.
     */
    override fun onResult(isFinal: Boolean, transcriptions: List<Transcription>) {
        if (transcriptions.isNotEmpty()) {
            speechRecognizerModel.handleTranscription(transcriptions[0])
        }

        if (isFinal) {
            speechRecognizerModel.finish()
        }
    }

    override fun onError(error: Exception) {
        speechRecognizerModel.handleError(error)
    }
}
