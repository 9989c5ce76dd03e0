/*
 * Presents a Nuance recognizer and the platform system recognizer as one
 * DefaultRecognitionService, falling back from one to the other after errors. The constructor
 * builds the recorder and sound player, then starts Nuance; the system recognizer is started only
 * inside Nuance's init callback, so allServices fills in asynchronously. remainingServices is the
 * queue for the current attempt, activeService is its head, and resetRecognitionState decides
 * whether it shrinks or is refilled from allServices. Callbacks from both services and from the
 * recorder come back through the interfaces implemented here and are forwarded to the outer
 * delegate.
 */
package com.cynolor.speechkit.speechtotext

import android.content.Context
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.speechkit.R
import com.cynolor.speechkit.util.SoundPlayer
import com.cynolor.translationkit.dialects.Dialect

class UnilingualSpeechRecognizer private constructor(
    private val nuanceConfiguration: NuanceConfiguration,
    private val dialect: Dialect,
    override val delegate: RecognitionServiceDelegate,
    private val onInitCompleted: (success: Boolean, recognizer: DefaultRecognitionService) -> Unit
) : DefaultRecognitionService, RecognitionServiceDelegate, RecognizerConnection, SpeechRecorderDelegate {

    /**
     * Initialized services in preference order; remainingServices holds the ones still to try in
     * the current attempt.
     */
    val allServices = ArrayList<DefaultRecognitionService>()
    var remainingServices = ArrayList<DefaultRecognitionService>()
    /**
     * true during recognition
     */
    var active: Boolean = false
        private set
    private lateinit var context: Context
    private var recorder: SpeechRecorder? = null
    private lateinit var soundPlayer: SoundPlayer

    override val isListening: Boolean
        get() = activeService.isListening

    constructor(
        nuanceConfiguration: NuanceConfiguration,
        recognitionServiceDelegate: RecognitionServiceDelegate,
        context: Context,
        errorEventListener: ErrorEventListener,
        dialect: Dialect,
        onInitCompleted: (success: Boolean, recognizer: DefaultRecognitionService) -> Unit,
        prependSystem: Boolean,
        silenceTimeout: Int
    ) : this(nuanceConfiguration, dialect, recognitionServiceDelegate, onInitCompleted) {
        this.context = context
        soundPlayer = SoundPlayer(context)
        // The recorder reports to this object, which passes its audio and start events on only
        // while Nuance is at the head of the queue.
        recorder = SpeechRecorder(this, SpeexEncoder(), errorEventListener, silenceTimeout)

        // the Nuance recognizer is set up first, the system recognizer once Nuance has reported back
        NuanceSpeechRecognizer(nuanceConfiguration, this, errorEventListener, dialect,  { nuanceSuccess, nuanceService ->
            if(nuanceSuccess) {
                allServices.add(nuanceService)
                remainingServices.add(nuanceService)
                // Success is reported as soon as Nuance is ready, without waiting for the system
                // recognizer.
                onInitCompleted.invoke(true, this)
            }
            SystemSpeechRecognizer(this, context, dialect, { systemSuccess, systemService ->

                if (systemSuccess) {
                    if (prependSystem) {
                        // With prependSystem the system recognizer goes first and so becomes
                        // activeService whenever the queue is full.
                        allServices.add(0, systemService)
                    } else {
                        allServices.add(systemService)
                    }

                }

                // Cases: both ready gives size 2 and no call here; only system ready gives size 1
                // and reports success; both failed gives size 0 and reports failure; only Nuance
                // ready gives size 1 and reports success a second time.
                if (allServices.size == 1) {
                    onInitCompleted.invoke(true, this)
                } else if (allServices.size == 0) {
                    onInitCompleted.invoke(false, this)
                }

                // An attempt already in progress keeps its queue; otherwise the queue is rebuilt
                // so it picks up the system recognizer.
                if (!active) {
                    remainingServices = ArrayList(allServices)
                }
            }, silenceTimeout)
        }, context, this)

    }

    override fun getDialect(): Dialect {
        return dialect
    }

    /**
     * Throws while the queue is empty, for example before either service has finished
     * initializing.
     */
    private val activeService: DefaultRecognitionService
        get() {
            val firstService = remainingServices.firstOrNull()

            if (firstService == null) {
                throw IllegalStateException("No valid DefaultRecognitionService initialized")
            } else {
                return firstService
            }

        }

    /**
     * Example with allServices [Nuance, System]: (true, Nuance) removes Nuance and leaves
     * [System], so the next attempt uses System; a later (true, System) empties the queue, which
     * is then refilled to [Nuance, System]. Calling it with no arguments always restores the full
     * list.
     */
    private fun resetRecognitionState(succeeded: Boolean = false, service: DefaultRecognitionService? = null) {
        active = false

        if (!succeeded) {
            remainingServices = ArrayList(allServices)
        }

        if (service != null) {
            remainingServices.remove(service)
        }

        if (remainingServices.isEmpty()) {
            remainingServices = ArrayList(allServices)
        }
    }

    override fun cancel() {
        if (!active) {
            // active is only set true here and only cleared in resetRecognitionState.
            active = true
            activeService.cancel()
        }
    }

    override fun stopListening(onSuccess: () -> Unit) {
        if (remainingServices.isNotEmpty()) {
            if (activeService is NuanceSpeechRecognizer) {
                // Nuance is fed by this object's recorder, so recording stops before the service
                // is asked to stop.
                recorder?.stop()
                activeService.stopListening {
                    // isListening is read when the callback runs, which picks the stop or cancel
                    // sound.
                    if (isListening) { soundPlayer.play(R.raw.stop) }
                    else { soundPlayer.play(R.raw.cancel) }

                    onSuccess()
                }
            } else {
                activeService.stopListening(onSuccess)
            }
        }

        // Runs without waiting for onSuccess, so the next attempt starts again from the first
        // preferred service.
        resetRecognitionState()
    }

    override fun destroy(onSuccess: () -> Unit) {
        if (remainingServices.isNotEmpty()) {
            if (activeService is NuanceSpeechRecognizer) {
                // As in stopListening, the recorder feeding Nuance is stopped first.
                recorder?.stop()
                activeService.destroy {
                    soundPlayer.play(R.raw.cancel)
                    onSuccess()
                }
            } else {
                activeService.destroy(onSuccess)
            }
        }

        resetRecognitionState()
    }

    override fun startRecording(recorder: SpeechRecorder) {
        // stub no-op
    }

    override fun onRecordingError(recorder: SpeechRecorder, error: Exception) {
        // stub no op
    }

    override fun onAudioData(recorder: SpeechRecorder, recordedAudioBuffer: ByteArray) {
        // stub no-op
    }

    // region RecognitionServiceDelegate

    override fun onError(error: Exception, service: RecognitionService) {
        // The service to drop from the queue; the cast throws if the service is not a
        // DefaultRecognitionService.
        var safeService: DefaultRecognitionService? = service as DefaultRecognitionService

        if (activeService is NuanceSpeechRecognizer && active) {
            recorder?.stop()
            soundPlayer.play(R.raw.cancel)
        }

        // Messages are matched by building each error's exception. Speech timeout and no match
        // clear safeService so the same service stays first; any other system error drops it, so
        // the next attempt falls back.
        if (activeService is SystemSpeechRecognizer) {

            when(error.message) {
                SystemSpeechRecognizer.SystemRecognizerError.NETWORK_TIMEOUT.toException().message -> {}
                SystemSpeechRecognizer.SystemRecognizerError.NETWORK.toException().message -> {}
                SystemSpeechRecognizer.SystemRecognizerError.AUDIO.toException().message -> {}
                SystemSpeechRecognizer.SystemRecognizerError.SERVER.toException().message -> {}
                SystemSpeechRecognizer.SystemRecognizerError.CLIENT.toException().message -> {}
                SystemSpeechRecognizer.SystemRecognizerError.SPEECH_TIMEOUT.toException().message -> {
                    safeService = null
                }
                SystemSpeechRecognizer.SystemRecognizerError.NO_MATCH.toException().message -> {
                    safeService = null
                }
                SystemSpeechRecognizer.SystemRecognizerError.RECOGNIZER_BUSY.toException().message -> {}
                SystemSpeechRecognizer.SystemRecognizerError.INSUFFICIENT_PERMISSIONS.toException().message -> {}
                else -> {/* onError is forwarded to the App */}
            }
        }

        delegate.onError(error, service)

        // succeeded = true keeps the current queue, so removing safeService moves on to the next
        // service.
        resetRecognitionState(true, safeService)
    }

    override fun onStart(service: RecognitionService) {
        // The outer delegate receives this combined recognizer, not the inner service.
        delegate.onStart(this)
        if (activeService is NuanceSpeechRecognizer) {
            soundPlayer.play(R.raw.start)
        }
    }

    override fun onResult(transcription: Transcription, service: RecognitionService, dialect: Dialect) {
        delegate.onResult(transcription, service, dialect)
    }

    override fun onFinalResult(transcription: Transcription?, service: RecognitionService, dialect: Dialect) {
        delegate.onFinalResult(transcription, service, dialect)
        // A final result refills the queue, so the preferred service is tried first next time.
        resetRecognitionState()
    }

    override fun onStop(service: RecognitionService) {
    }

    override fun onVolumeChanged(volume: Float, service: RecognitionService) {
        delegate.onVolumeChanged(volume, service)
    }

    // endregion

    // region SpeechRecorderDelegate

    override fun onStart(recorder: SpeechRecorder) {
    }

    override fun onRecordingStarted(recorder: SpeechRecorder) {
        if (activeService is NuanceSpeechRecognizer) {
            // Recording events reach the active service only when it is Nuance.
            activeService.startRecording(recorder)
        }
    }

    override fun onRecordingFinished(recorder: SpeechRecorder, finished: Boolean) {
    }

    override fun onAudioData2(recorder: SpeechRecorder, recordedAudioBuffer: ByteArray) {
        if (activeService is NuanceSpeechRecognizer) {
            activeService.onAudioData(recorder, recordedAudioBuffer)
        }
    }

    override fun onLevel(recorder: SpeechRecorder, level: Float) {
        // The level goes through onVolumeChanged with this object as the service.
        onVolumeChanged(level, this) // forward to delegate
    }

    override fun onSilenceTimeout(recorder: SpeechRecorder) {

        // A silence timeout with nothing heard is reported as an error; otherwise as a normal
        // stop, before stopping.
        if (!isListening) {
            delegate.onError(Exception("Nuance detectedEndOfSpeech but had no Speech"), activeService)
        } else {
            delegate.onStop(activeService)
        }

        stopListening()
    }

    override fun onError(recorder: SpeechRecorder, error: Exception) {
        activeService.onRecordingError(recorder, error)
    }
// endregion

    override fun connect(recognitionService: DefaultRecognitionService) {
        // Only a Nuance head needs the local recorder started; its audio then arrives through
        // onAudioData2.
        if (activeService is NuanceSpeechRecognizer) {
            recorder?.start()
        }
    }

}
