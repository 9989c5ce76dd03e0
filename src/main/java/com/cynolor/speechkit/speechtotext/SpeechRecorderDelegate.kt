/*
 * Callback interface through which a SpeechRecorder reports its start, audio bytes, input level,
 * silence timeout and errors, and says on finishing whether speech was detected.
 */
package com.cynolor.speechkit.speechtotext

interface SpeechRecorderDelegate {
    fun onStart(recorder: SpeechRecorder)
    fun onAudioData2(recorder: SpeechRecorder, audioData2: ByteArray)
    fun onRecordingStarted(recorder: SpeechRecorder)
    fun onRecordingFinished(recorder: SpeechRecorder, hasDetectedSpeech: Boolean)
    fun onLevel(recorder: SpeechRecorder, level: Float)
    fun onSilenceTimeout(recorder: SpeechRecorder)
    fun onError(recorder: SpeechRecorder, e: Exception)
}
