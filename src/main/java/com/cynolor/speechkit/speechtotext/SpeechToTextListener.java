/*
 * Gives SpeechToTextSession a second name and adds no members of its own.
 */
package com.cynolor.speechkit.speechtotext;

public interface SpeechToTextListener extends SpeechToTextSession {
}
