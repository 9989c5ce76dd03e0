/*
 * Tracks one recognition session with flags and forwards its events to the delegate. reset begins
 * a session. stopListening and cancel end listening and differ only in whether later
 * transcriptions are still accepted. complete and finish deliver the stored transcription through
 * onFinished, at most once per reset.
 */
package com.cynolor.speechkit.speechtotext

internal class SpeechRecognizerModel(private val delegate: SpeechRecognizerModelDelegate) {

    private var listening: Boolean = false
    private var cancelled: Boolean = false
    private var completed: Boolean = false
    var speechDetected: Boolean = false
        private set
    private var acceptingResults: Boolean = false
    private var finished: Boolean = false
    private var transcription: Transcription? = null

    val hasTranscription: Boolean
        get() = transcription != null

    fun reset() {
        // Ends any running session first; cancel does nothing unless listening.
        cancel()

        cancelled = false
        completed = false
        speechDetected = false
        finished = false
        acceptingResults = true
        listening = true
        transcription = null

        delegate.onReset()
    }

    fun markSpeechDetected() {
        speechDetected = true
    }

    /**
     * While listening, the error is reported and the session cancelled; when not listening, it is
     * only reported.
     */
    fun handleError(error: java.lang.Exception) {
        if (listening && !cancelled) {
            delegate.onError2(error)

            cancel()

        } else if (!listening) {
            delegate.onError2(error)
        }
    }

    fun stopListening(onSuccess: () -> Unit = {}) {
        if (listening) {
            listening = false
            cancelled = true
            completed = true
            // Late transcriptions are still stored and forwarded until finish runs.
            acceptingResults = true

            onSuccess()
        }
    }

    fun cancel(onSuccess: () -> Unit = {}) {
        if (listening) {
            listening = false
            cancelled = true
            completed = true
            // Unlike stopListening, this rejects any further transcriptions.
            acceptingResults = false

            onSuccess()
        }
    }

    /**
     * A transcription counts as detected speech, and each one replaces the stored one.
     */
    fun handleTranscription(transcription: Transcription) {
        if (acceptingResults) {
            if (!speechDetected) {
                speechDetected = true
            }
            this.transcription = transcription
            delegate.onPartialResult(transcription)
        }
    }

    /**
     * onSpeechEnd fires only if speech was detected; finish's own stopListening call then does
     * nothing, because listening is already false.
     */
    fun complete(onSuccess: () -> Unit) {
        if (listening) {
            listening = false
            cancelled = false
            completed = true

            if (speechDetected)
                delegate.onSpeechEnd()

            finish()

            onSuccess()
        }
    }

    fun finish() {
        stopListening()

        // This guard makes onFinished fire once per reset, even if finish is called again.
        if (!finished) {
            finished = true
            acceptingResults = false

            delegate.onFinished(transcription)
        }
    }
}
