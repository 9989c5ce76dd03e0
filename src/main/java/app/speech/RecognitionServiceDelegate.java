/*
 * Receives a recognizer's outcome events: start, partial and final transcriptions, audio level,
 * finish and errors. Each call names the reporting recognizer, and the transcription calls also
 * carry the dialect.
 */
package app.speech;

import com.cynolor.translationkit.dialects.Dialect;

public interface RecognitionServiceDelegate {

    void onRecognitionError(Exception error, Recognizer recognizer);

    void onFinalTranscription(Transcription transcription, Recognizer recognizer, Dialect dialect);

    void onRecognitionFinished(Recognizer recognizer);

    void onRecognitionStart(Recognizer recognizer);

    void onAudioLevel(float level, Recognizer recognizer);

    void onPartialTranscription(Transcription transcription, Recognizer recognizer, Dialect dialect);
}
