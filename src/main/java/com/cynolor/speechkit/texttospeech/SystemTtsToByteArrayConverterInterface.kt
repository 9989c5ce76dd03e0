/*
 * Contract for turning engine speech into bytes. loadVoices indexes the engine's voices once the
 * engine is ready, and writeToFile synthesizes an utterance to a file and returns its bytes
 * through callbacks.
 */
package com.cynolor.speechkit.texttospeech

import android.speech.tts.TextToSpeech
import java.io.File

interface SystemTtsToByteArrayConverterInterface {
    fun loadVoices(tts: TextToSpeech?)
    fun writeToFile(textToSpeech: TextToSpeech, file: File, utterance: Utterance, onCompletion: (ByteArray) -> Unit, onError: (Exception) -> Unit)
}
