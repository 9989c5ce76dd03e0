/*
 * Contract for fetching audio bytes for an utterance through callbacks and cancelling pending
 * requests.
 */
package com.cynolor.speechkit.texttospeech

interface SpeechService {
    fun requestAudio(utterance: Utterance, onCompletion: (ByteArray) -> Unit, onError: (Exception) -> Unit)
    fun cancelAll()

    enum class Error(val value: String) {
        CANCEL("cancel"),
    }
}
