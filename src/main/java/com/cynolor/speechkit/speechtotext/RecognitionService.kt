/*
 * Contract for a recognizer: a recorder starts it and feeds it audio or errors, and callers stop,
 * cancel or destroy it.
 */
package com.cynolor.speechkit.speechtotext

interface RecognitionService {
    fun startRecording(recorder: SpeechRecorder)
    fun onRecordingError(recorder: SpeechRecorder, e: Exception)
    fun onAudioData(recorder: SpeechRecorder, data: ByteArray)
    fun stopListening(onSuccess: () -> Unit = {})
    fun cancel()
    fun destroy(onSuccess: () -> Unit = {})
    val isListening: Boolean
}
