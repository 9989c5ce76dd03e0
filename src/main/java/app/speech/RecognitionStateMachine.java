/*
 * Tracks one recognition session with boolean flags and turns transcriptions and errors into
 * delegate events. beginSession opens a session that awaits one confirmation. confirmStart keeps
 * accepting results, confirmStop sends the final result, and confirmDestroy silently stops
 * accepting results. Once any confirmation has run, the others return early until the next
 * beginSession. At most one final transcription is delivered per session.
 */
package app.speech;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/* It uses the speechRecognizerModelDelegate to delegate status events. */

public final class RecognitionStateMachine {

    private final SpeechRecognizerDelegate delegate;
    /**
     * Gate for onTranscription; cleared once the final result is sent or the session is destroyed.
     */
    private boolean acceptingResults;
    private Transcription lastTranscription;
    /**
     * Set by the first transcription of a session; decides whether confirmStop asks the delegate
     * to stop.
     */
    private boolean recognized;
    private boolean confirmed;
    /**
     * True between beginSession and the first confirmation; every confirm method checks it and
     * clears it.
     */
    private boolean awaitingConfirmation;
    private boolean finalSent;

    public RecognitionStateMachine(SpeechRecognizerDelegate speechRecognizerModelDelegate) {
        this.delegate = speechRecognizerModelDelegate;
    }

    public final void beginSession() {
        // Closes any earlier session still awaiting confirmation first; running it after the
        // resets would clear the new session's awaitingConfirmation and acceptingResults.
        confirmDestroyDefault(this, null, 1, null);

        this.confirmed = false;
        this.recognized = false;
        this.finalSent = false;

        this.acceptingResults = true;
        this.awaitingConfirmation = true;
        this.lastTranscription = null;

        this.delegate.onStart();
    }

    public final void onTranscription(Transcription transcription) {

        if (!this.acceptingResults) {
            return;
        }

        if (!this.recognized) {
            this.recognized = true;
        }
        this.lastTranscription = transcription;
        this.delegate.onPartialTranscription(transcription);
    }

    public final boolean hasLastTranscription() {
        return this.lastTranscription != null;
    }

    public final void sendFinalResult() {

        // If a confirmation is still pending, this first confirms start with an empty callback, so
        // the session no longer awaits one.
        confirmStartDefault(this, null, 1, null);
        if (!finalSent) {
            this.finalSent = true;
            this.acceptingResults = false;
            // lastTranscription may be null when no transcription arrived in this session.
            this.delegate.onFinalTranscription(this.lastTranscription);
        }
    }

    public final void confirmStop(Function0<Unit> callback) {

        if (!this.awaitingConfirmation) {
            return;
        }
        // Cleared before onStopRequested so that a destroy re-entering confirmStop returns at once
        // instead of looping.
        this.awaitingConfirmation = false;
        this.confirmed = false;

        if (recognized) {
            this.delegate.onStopRequested();
        }
        sendFinalResult();
        callback.invoke();
    }

    public final void confirmStart(Function0<Unit> callback) {

        if (!this.awaitingConfirmation) {
            return;
        }
        this.awaitingConfirmation = false;
        this.confirmed = true;
        this.acceptingResults = true;
        callback.invoke();
    }

    /**
     * Mask bit 0 replaces the callback with the shared empty one; the marker argument is ignored.
     */
    public static void confirmStartDefault(RecognitionStateMachine recognitionStateMachine, Function0<Unit> callback, int i, Object marker) {
        if ((i & 1) != 0) {
            callback = EmptyConfirmStart.INSTANCE;
        }
        recognitionStateMachine.confirmStart(callback);
    }

    /**
     * Ends a session that is still awaiting confirmation without accepting further results.
     */

    public final void confirmDestroy(Function0<Unit> callback) {

        if (!this.awaitingConfirmation) {
            return;
        }
        this.awaitingConfirmation = false;
        this.confirmed = true;
        this.acceptingResults = false;
        callback.invoke();
    }

    public static void confirmDestroyDefault(RecognitionStateMachine recognitionStateMachine, Function0<Unit> callback, int i, Object marker) {
        if ((i & 1) != 0) {
            callback = EmptyConfirmDestroy.INSTANCE;
        }
        recognitionStateMachine.confirmDestroy(callback);
    }

    /**
     * Report an exception from the speechRecognizerModel or the underlying recording source.
     */
    public final void handleError(Exception error) {

        // Both branches report the error; the first also ends the pending session, so later
        // confirmations return early.
        if (this.awaitingConfirmation && !this.confirmed) {
            this.delegate.onRecognitionError(error);
            confirmDestroyDefault(this, null, 1, null);
        } else if (!this.awaitingConfirmation) {
            this.delegate.onRecognitionError(error);
        }
    }

    public final void markRecognized() {
        this.recognized = true;
    }

    public final boolean isRecognized() {
        return this.recognized;
    }

}
