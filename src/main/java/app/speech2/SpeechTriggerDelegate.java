/*
 * Receives start and cancel events from a speech trigger. SpeechController implements it.
 */
package app.speech2;

public interface SpeechTriggerDelegate {

    void onTriggerStarted(SpeechTrigger trigger);

    void onTriggerCancelled(SpeechTrigger trigger);

}
