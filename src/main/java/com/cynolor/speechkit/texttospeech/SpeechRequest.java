/*
 * Marker type for speech requests, with no members.
 */
package com.cynolor.speechkit.texttospeech;

public interface SpeechRequest {
}
