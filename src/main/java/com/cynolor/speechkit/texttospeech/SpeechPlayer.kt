package com.cynolor.speechkit.texttospeech

interface SpeechPlayer {
    /**
     * The audio goes to onCompletion and failures to onError, and nothing is returned.
     */
    fun play(utterance: SpeechParams, onCompletion: (ByteArray) -> Unit, onError: (Exception, TextToSpeechStatus?) -> Unit)
    fun cancel()
}
