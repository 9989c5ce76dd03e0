/*
 * Receives the speech error info that a trigger should react to, such as the offline statuses.
 */
package app.speech2;

public interface SpeechErrorReceiver {
    void onError(SpeechErrorInfo errorInfo);
}
