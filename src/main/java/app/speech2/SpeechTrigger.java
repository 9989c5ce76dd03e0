/*
 * A speech control identified by a string. It moves through prepare, progress updates and cancel,
 * and can pass errors to a receiver.
 */
package app.speech2;

public interface SpeechTrigger {

    SpeechErrorReceiver getTextToSpeechResponseReceiver();

    String getIdentifier();

    void setDelegate(SpeechTriggerDelegate speechTrigger);

    void prepare();

    void updateProgress(double duration, double playbackPosition);

    void cancel();

}
