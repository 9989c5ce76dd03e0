/*
 * Synthesizes an utterance to audio bytes with the platform engine by handing the work to a
 * SystemTtsToByteArrayConverterInterface. The engine starts on construction, and onInit passes it
 * to the converter to index its voices. requestAudio relies on that step having run so the
 * converter can find the requested voice.
 */
package com.cynolor.speechkit.texttospeech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import java.io.File

class SystemSpeechService(
        private val context: Context,
        private val systemttsToByteArray: SystemTtsToByteArrayConverterInterface) : SpeechService, TextToSpeech.OnInitListener {

    private val tts: TextToSpeech = TextToSpeech(context, this)

    override fun requestAudio(utterance: Utterance, onCompletion: (ByteArray) -> Unit, onError: (Exception) -> Unit) {

        Log.d("SystemSpeechService", "requestAudioData")

        // Every request writes to the same cache file, so a new request overwrites the file of one
        // still running.
        val file = File(context.cacheDir, "cacheFile")

        // The utterance speed is doubled; for example, speed 0.5 becomes engine rate 1.0.
        tts.setSpeechRate(utterance.speed.toFloat() * 2)
        systemttsToByteArray.writeToFile(tts, file, utterance, onCompletion, onError)
    }

    override fun cancelAll() {
    }

    override fun onInit(status: Int) {
        systemttsToByteArray.loadVoices(tts)
    }
}
