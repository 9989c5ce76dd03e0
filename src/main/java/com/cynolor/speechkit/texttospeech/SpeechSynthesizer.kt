package com.cynolor.speechkit.texttospeech

interface SpeechSynthesizer {
    /**
     * Duration and position are always set together in one call.
     */
    fun setRate(duration: Double, position: Double)
    fun cancel()
    var delegate: SpeechSynthesisDelegate?
    fun prepare()
    val identifier: String

    val textToSpeechResponseReceiver: SpeechResponseReceiver?
}
