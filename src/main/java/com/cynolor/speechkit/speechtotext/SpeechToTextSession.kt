package com.cynolor.speechkit.speechtotext

interface SpeechToTextSession {
    fun startListening()

    fun onFailure(recorder: SpeechRecorder, error: Exception)

    /**
     * Kotlin callers may leave out the completion callback here and in stopListening.
     */
    fun destroy(callback: () -> Unit = {})

    fun stopListening(callback: () -> Unit = {})

    val isListening: Boolean
}
