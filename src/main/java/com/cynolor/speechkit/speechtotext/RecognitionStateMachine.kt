/*
 * Tracks one recognition session with boolean flags and forwards its events to a
 * RecognitionObserver. reset opens a session and calls onStart. onTranscriptionReceived stores and
 * forwards each transcription while canStart holds. deliverResults or stopRecognition then close
 * the session, and the last transcription, possibly null, goes to onPartialResult at most once per
 * session.
 */
package com.cynolor.speechkit.speechtotext

internal class RecognitionStateMachine(
    private val delegate: RecognitionObserver,
) {
    private var active = false
    private var finished = false
    private var completed = false
    private var speechStarted = false
    private var canStart = false
    private var resultsDelivered = false

    /**
     * Closes an active session through onStarted first. resultsDelivered then blocks a second
     * delivery until the next reset, and clearing canStart drops any late transcriptions.
     */
    fun deliverResults() {
        onStarted()

        delegate.takeIf { !resultsDelivered }?.let {
            resultsDelivered = true
            canStart = false
            it.onPartialResult(lastTranscription)
        }
    }

    private var lastTranscription: Transcription? = null

    fun reset() {
        onStopped()

        finished = false
        completed = false

        speechStarted = false
        resultsDelivered = false
        canStart = true

        active = true
        lastTranscription = null

        delegate.onStart()
    }

    fun onSpeechStarted() {
        speechStarted = true
    }

    fun onTranscriptionReceived(transcription: Transcription) {
        if (!canStart) return

        if (!speechStarted) {
            speechStarted = true
        }

        lastTranscription = transcription

        delegate.onResult(transcription)
    }

    /**
     * active is cleared before delegate.onStop, so if the observer calls stopRecognition again
     * from onStop, that call returns at the guard instead of recursing.
     */
    fun stopRecognition(onSuccess: () -> Unit) {
        if (!active) return

        active = false
        finished = false
        completed = true

        if (speechStarted) {
            delegate.onStop()
        }

        deliverResults()

        onSuccess.invoke()
    }

    /**
     * An error during an open session also closes it through onStopped, which stops further
     * transcriptions; with no open session the error is only reported.
     */
    fun handleError(error: Exception) {
        val wasActive = active
        if (wasActive && !finished) {
            delegate.onError2(error)
            onStopped()
            return
        }
        if (!wasActive) {
            delegate.onError2(error)
        }
    }

    fun getSpeechStarted(): Boolean {
        return speechStarted
    }

    fun hasTranscription(): Boolean {
        return lastTranscription != null
    }

    fun onStarted(onSuccess: () -> Unit = {}) {
        if (!active) return

        active = false
        finished = true
        completed = true
        canStart = true

        onSuccess()
    }

    fun onStopped(onSuccess: () -> Unit = {}) {
        if (!active) return

        active = false
        finished = true
        completed = true
        canStart = false

        onSuccess()
    }
}
