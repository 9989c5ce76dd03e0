/*
 * Receives the model's session events: reset, errors, speech end, partial and final
 * transcriptions.
 */
package com.cynolor.speechkit.speechtotext

internal interface SpeechRecognizerModelDelegate {
    fun onReset()
    fun onError2(error: java.lang.Exception)
    fun onSpeechEnd()
    fun onPartialResult(transcription: Transcription)
    fun onFinished(transcription: Transcription?)
}
