/*
 * Wraps a Nuance recognizer and the system recognizer behind one RecognitionService, and acts as
 * their delegate so it can forward their events and drop an engine that fails. recognizers keeps
 * every engine that initialized, while activeRecognizers is a working copy whose first entry
 * receives start, cancel, finish and stop. Every end of a session goes through resetActive, which
 * clears the started flag and rebuilds the working list.
 */
package com.cynolor.speechkit.speechtotext

import android.content.Context
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.translationkit.dialects.Dialect

class SpeechToTextRecognizer private constructor(
        override val dialect: Dialect,
        @Suppress("MemberVisibilityCanPrivate") val delegate: RecognitionServiceDelegate,
        private val onInitCompleted: (Boolean, RecognitionService) -> Unit
):RecognitionService, RecognitionServiceDelegate {

    /**
     * Reads from the first active engine, so it throws IllegalStateException when the active list
     * is empty.
     */
    override fun isRecording(): Boolean = getActiveService().isRecording()
    internal constructor(delegate: RecognitionServiceDelegate, context: Context, errorEventListener: ErrorEventListener, dialect: Dialect, onInitCompleted: (Boolean, RecognitionService) -> Unit, prepend: Boolean) : this(dialect, delegate, onInitCompleted) {
        // The system recognizer is created only inside the Nuance callback, so the two engines
        // initialize one after the other.
        NuanceSpeechRecognizer(this, errorEventListener, dialect, { success, nuanceSpeechRecognizer ->
            if (success) {
                recognizers += nuanceSpeechRecognizer
                activeRecognizers += nuanceSpeechRecognizer
                onInitCompleted(true, this)
            }

            SystemSpeechRecognizer(this, context, errorEventListener, dialect, { systemSpeechSuccess, systemSpeechRecognizer ->
                if (systemSpeechSuccess) {
                    // With prepend, the system engine goes first and so becomes the service that
                    // getActiveService picks.
                    if (prepend) recognizers.add(0, systemSpeechRecognizer)
                    else recognizers += systemSpeechRecognizer
                }

                // Failure is reported only when neither engine is in the list.
                if (recognizers.size == 1) {
                    onInitCompleted(true, this)
                } else if (recognizers.size == 0) {
                    onInitCompleted(false, this)
                }

                // A session already started on the Nuance engine keeps its current list, which is
                // rebuilt at the next reset.
                if (!isStarted) activeRecognizers = ArrayList(recognizers)
            })
        }, context)
    }

    val recognizers = ArrayList<RecognitionService>()
    /**
     * Mutable list of possible active recognizers.
     * It allows reducing this list in case a certain engine fails.
     */
    var activeRecognizers = ArrayList<RecognitionService>()

    private var started: Boolean = false

    val isStarted: Boolean
        get() {
            return started
        }

    /**
     * @return a valid RecognizationService.
     * @throws IllegalStateException if no valid RecognizationService found.
     */
    private fun getActiveService(): RecognitionService {
        val activeService = activeRecognizers.firstOrNull()
        checkNotNull(activeService) {
            "No valid RecognitionService initialized"
        }

        return activeService
    }

    /**
     * If there is an error with a particular service, we can reset the active service in order.
     */
    private fun resetActive(invalidAll: Boolean = false, invalidService: RecognitionService? = null) {
        // Example: with recognizers [N, S], an error on N leaves the working list [S]; a later
        // error on S empties it, so it is refilled to [N, S].
        started = false
        if (!invalidAll) activeRecognizers = ArrayList(recognizers)
        invalidService?.also { activeRecognizers.remove(it) }
        if (activeRecognizers.isEmpty()) activeRecognizers = ArrayList(recognizers)
    }

    override fun startRecognition() {
        // The started flag blocks a second start until a reset clears it.
        if (!started) {
            started = true
            getActiveService().startRecognition()
        }
    }

    override fun cancelRecognition() {
        // Checking for an empty list first avoids the exception from getActiveService.
        if (activeRecognizers.isNotEmpty()) getActiveService().cancelRecognition()
        resetActive()
    }

    override fun finishRecognition() {
        if (activeRecognizers.isNotEmpty()) getActiveService().finishRecognition()
        resetActive()
    }

    override fun stopRecognition() {
        if (activeRecognizers.isNotEmpty()) getActiveService().stopRecognition()
        resetActive()
    }

    override fun onRecognitionError(error: Exception, service: RecognitionService) {
        // A service that is still recording is cancelled first. The error is then forwarded and
        // the service is removed from the active list, so the next start uses the following
        // recognizer.
        if (service.isRecording()) service.cancelRecognition()
        delegate.onRecognitionError(error, service)
        resetActive(true, service)
    }

    override fun onRecognitionStarted(service: RecognitionService) {
        // Passes this wrapper rather than the inner engine, unlike the other forwarded callbacks.
        delegate.onRecognitionStarted(this)
    }

    override fun onPartialTranscription(transcription: Transcription, service: RecognitionService) {
        delegate.onPartialTranscription(transcription, service)
    }

    override fun onFinalTranscription(transcription: Transcription?, service: RecognitionService) {
        delegate.onFinalTranscription(transcription, service)
        // Without invalidAll, the reset restores the full list, so an engine that failed earlier
        // is tried again next time.
        resetActive()
    }

    override fun onAudioLevelChanged(level: Float, service: RecognitionService) {
        delegate.onAudioLevelChanged(level, service)
    }

}
