/*
 * Receives a speech recognizer to attach; NuanceSpeechRecognizer.onConnected calls it.
 */
package app.speech;

public interface RecognizerConnection {

    void attach(SpeechRecognizer2 recognizer);
}
