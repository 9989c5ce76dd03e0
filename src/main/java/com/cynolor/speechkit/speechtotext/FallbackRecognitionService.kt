/*
 * Wraps a list of speech recognizers behind one listener. Calls go to the first entry of a working
 * copy, and a recognizer that fails can be dropped so that the next session falls back to the next
 * entry. The list is filled by an asynchronous init callback from SystemSpeechRecognizer, which
 * then reports through onInitCompleted whether any recognizer exists. Results, partial results,
 * volume and errors are relayed to `delegate`, some of them with this wrapper as the session.
 * isRecognizing blocks repeated starts until updateAvailableServices clears it.
 */
package com.cynolor.speechkit.speechtotext

import android.content.Context
import com.cynolor.speechkit.util.AudioPlayer
import com.cynolor.translationkit.dialects.Dialect

internal class FallbackRecognitionService private constructor(val dialect: Dialect, val delegate: SpeechToTextCallbacks, private val onInitCompleted: (hasRecognitionServices: Boolean, service: SpeechToTextListener) -> Unit)
    : SpeechToTextListener, SpeechToTextCallbacks, SpeechRecorder.RecorderListener {
    /**
     * Working copy of `services` whose first element is the active recognizer; it shrinks as
     * recognizers fail and is rebuilt from `services` when a session ends normally or the copy
     * runs empty.
     */
    private var availableServices: ArrayList<SpeechToTextListener> = ArrayList()
    /**
     * Full ordered list, filled only by the init callback, which inserts the system recognizer at
     * index 0.
     */
    private var services: ArrayList<SpeechToTextListener> = ArrayList()

    /**
     * True from startListening until the next updateAvailableServices call; it also keeps the init
     * callback from swapping the working copy in the middle of a session.
     */
    private var isRecognizing = false
    private lateinit var recorder: SpeechRecorder

    private lateinit var helper: AudioPlayer
    private lateinit var context: Context

    /**
     * The lateinit fields are assigned only in this constructor, so the private one is not meant
     * to be used on its own.
     */
    constructor(recognitionServiceDelegate: SpeechToTextCallbacks, context: Context, dialect: Dialect, onInitCompleted: (hasRecognitionServices: Boolean, service: SpeechToTextListener) -> Unit, emitTimeoutMillis: Int) : this(dialect, recognitionServiceDelegate, onInitCompleted) {
        this.context = context
        this.helper = AudioPlayer(context)
        recorder = SpeechRecorder(this, SpeexAudioEncoder(), emitTimeoutMillis)
        // The recognizer reaches this wrapper through the callback, which fires once it knows
        // whether a system recognition service exists.
        val systemRecognizer = SystemSpeechRecognizer(this, context, dialect, callback@ { hasRecognitionService: Boolean, systemRecognitionService: SpeechToTextListener ->
            if (hasRecognitionService) {
                services.add(0, systemRecognitionService)
            }
            // Callers get this wrapper rather than the system recognizer; the flag is true when
            // `services` ended up non-empty.
            this.onInitCompleted(!services.isEmpty(), this)
            // During a running session the copy is left alone; the new list is picked up by the
            // next updateAvailableServices call with reuseErrorService = false.
            if (!isRecognizing) {
                this.availableServices = ArrayList(this.services)
            }
        }, emitTimeoutMillis)
    }

    /**
     * Example: services [A, B] and A fails with a network error gives reuse = true, so [A, B]
     * becomes [B]. If B then fails, the copy is empty and is refilled to [A, B].
     */
    private fun updateAvailableServices(reuseErrorService: Boolean, onErrorService: SpeechToTextListener?) {
        isRecognizing = false
        if (!reuseErrorService) {
            this.availableServices = ArrayList(services)
        }
        onErrorService?.also {
            this.availableServices.remove(onErrorService)
        }
        if (availableServices.isEmpty()) {
            this.availableServices = ArrayList(this.services)
        }
    }

    /**
     * Throws while the working copy is empty, for example before init has added a recognizer;
     * isListening and onSilence depend on this too.
     */
    private fun activeService(): SpeechToTextListener {
        return availableServices.firstOrNull() ?: throw IllegalStateException("No valid DefaultRecognitionService initialized")
    }

    override fun onRecognized(transcription: Transcription?, service: SpeechToTextSession, dialect: Dialect) {
        delegate.onRecognized(transcription, service, dialect)
        // A success restores the full list, so the next session starts again with the first
        // recognizer.
        updateAvailableServices(reuseErrorService = false, onErrorService = null)
    }

    override fun onListeningStarted(service: SpeechToTextSession) {}

    override fun destroy(onSuccess: () -> Unit) {
        if (availableServices.isNotEmpty()) {
            activeService().destroy()
        }

        updateAvailableServices(reuseErrorService = false, onErrorService = null)
        onSuccess.invoke()
    }

    override fun onStopped(recorder: SpeechRecorder) {}

    override fun startListening() {
        if (isRecognizing) {
            return
        }

        // The flag lets startListening forward only once until updateAvailableServices clears it.
        isRecognizing = true
        activeService().startListening()
    }

    /**
     * Reports either an error or the start of listening, based on whether the active recognizer
     * says it is listening, and then stops in both cases.
     */
    override fun onSilence(recorder: SpeechRecorder) {
        if (!isListening) {
            delegate.onError(Exception("Nuance detectedEndOfSpeech but had no Speech"), activeService())
        } else {
            delegate.onListeningStarted(activeService())
        }
        stopListening()
    }

    override val isListening: Boolean
        get() {
            return activeService().isListening
        }

    override fun onError(recorder: SpeechRecorder, error: Exception) {
        // Recorder errors go to the active recognizer's onFailure, not straight to the delegate.
        activeService().onFailure(recorder, error)
    }

    override fun onFailure(recorder: SpeechRecorder, error: Exception) {}

    override fun onVolumeChanged(volume: Float, service: SpeechToTextSession) {
        delegate.onVolumeChanged(volume, service)
    }

    override fun onStarted(recorder: SpeechRecorder) {}

    override fun onLevel(recorder: SpeechRecorder, level: Float) {
        // Passes this wrapper as the session, so the delegate sees levels as coming from the
        // fallback service.
        onVolumeChanged(level, this)
    }

    override fun stopListening(onSuccess: () -> Unit) {
        // onSuccess is handed on only when a recognizer exists; with an empty copy this method
        // never invokes it.
        if (availableServices.isNotEmpty()) {
            activeService().stopListening(onSuccess)
        }

        updateAvailableServices(reuseErrorService = false, onErrorService = null)
    }

    override fun onAudioData(recorder: SpeechRecorder, recordedAudioBuffer: ByteArray) {}

    /**
     * Errors are classified by matching message text, and only while a SystemSpeechRecognizer is
     * active. Network, audio, server and client errors keep the failing service marked for
     * removal. Speech timeout and no-match clear the mark, so the service stays. Any other
     * message, or any other active type, also removes the failing service.
     */
    override fun onError(error: Exception, service: SpeechToTextSession) {
        // Throws ClassCastException if the session is not also a SpeechToTextListener.
        var onErrorService: SpeechToTextListener? = service as SpeechToTextListener
        if (activeService() is SystemSpeechRecognizer) {
            val isNetworkOrNuance =
                error.message == SystemSpeechRecognizer.SystemRecognizerError.NETWORK_TIMEOUT.toException().message
                        || error.message == SystemSpeechRecognizer.SystemRecognizerError.NETWORK.toException().message
                        || error.message == SystemSpeechRecognizer.SystemRecognizerError.AUDIO.toException().message
                        || error.message == SystemSpeechRecognizer.SystemRecognizerError.SERVER.toException().message
                        || error.message == SystemSpeechRecognizer.SystemRecognizerError.CLIENT.toException().message
            if (isNetworkOrNuance) {
                // the failing service stays excluded from the available services
            } else if (error.message == SystemSpeechRecognizer.SystemRecognizerError.SPEECH_TIMEOUT.toException().message
                    || error.message == SystemSpeechRecognizer.SystemRecognizerError.NO_MATCH.toException().message) {
                onErrorService = null
            } else if (error.message == SystemSpeechRecognizer.SystemRecognizerError.RECOGNIZER_BUSY.toException().message) {

            } else if (error.message == SystemSpeechRecognizer.SystemRecognizerError.INSUFFICIENT_PERMISSIONS.toException().message) {

            }
        }
        // The delegate is told before the list changes, so activeService() during that callback is
        // still the failing service.
        delegate.onError(error, service)
        updateAvailableServices(reuseErrorService = true, onErrorService = onErrorService)
    }

    override fun onListeningStopped(service: SpeechToTextSession) {
        // Reports this wrapper, not the inner service, as the stopped session.
        delegate.onListeningStopped(this)
    }

    override fun onPartialResult(transcription: Transcription, service: SpeechToTextSession, dialect: Dialect) {
        delegate.onPartialResult(transcription, service, dialect)
    }
}
