package app.speech2;

/**
 * Marker type. SpeechController compares instances against TtsStatus values by identity.
 */
public interface SpeechErrorInfo {

}
