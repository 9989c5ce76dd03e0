/*
 * Subtype of Recognizer that adds no members of its own.
 */
package app.speech;

public interface SpeechRecognizer2 extends Recognizer {}
