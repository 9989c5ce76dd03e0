/*
 * Receives RecognitionStateMachine's events: start, partial and final transcriptions, errors and
 * stop requests.
 */
package app.speech;

public interface SpeechRecognizerDelegate {

    void onPartialTranscription(Transcription transcription);

    void onRecognitionError(Exception error);

    void onStart();

    void onFinalTranscription(Transcription transcription);

    void onStopRequested();
}
