package com.cynolor.speechkit.texttospeech

import android.speech.tts.TextToSpeech
import com.google.gson.Gson
import timber.log.Timber
import java.io.File
import java.util.HashMap
import java.util.Locale

/**
 * Adapter for synthesizing speech using the deprecated [TextToSpeech.synthesizeToFile].
 */
class LegacySystemTtsToBytesArrayAdapter: SystemTtsToByteArrayConverterInterface {

    /**
     * Only logs a null engine; no voices are loaded here.
     */
    override fun loadVoices(speech: TextToSpeech?) {
        if (speech == null) {
            Timber.d(RuntimeException("textToSpeech was null on init in LegacySystemTtsToBytesArrayAdapter"))
        }
    }

    /**
     * Synthesizes the provided [Utterance] into [file] and hands its bytes over
     * @param file the file the speech is written to
     * @param utterance the utterance to be synthesized
     * @param onCompletion the completion callback that receives the byte array on success
     * @param onError the error callback that receives an exception if conversion fails
     */
    override fun writeToFile(textToSpeech: TextToSpeech, file: File, utterance: Utterance, onCompletion: (audioBytes: ByteArray) -> Unit,
                                  onError: (error: Exception) -> Unit) {

        // Set before synthesis starts so completion is not missed; it replaces any earlier
        // listener on the same engine.
        textToSpeech.setOnUtteranceCompletedListener(object : TextToSpeech.OnUtteranceCompletedListener {
            override fun onUtteranceCompleted(s: String?) {
                if (!file.exists() || !file.canRead()) {
                    onError(Exception("error writing to file"))
                } else {
                    val audioBytes = file.readBytes().clone()
                    onCompletion(audioBytes)
                }
            }
        })

        // use the locale stored in the voice data
        textToSpeech.language = parseLocale(utterance.voice.name ?: "")

        val defaultParams = HashMap<String, String>()
        // Without an utterance id the completion listener is not called.
        defaultParams[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = utterance.hashCode().toString()

        // write to file
        val status = textToSpeech.synthesizeToFile(utterance.string, defaultParams, file.absolutePath)

        // Only the start of synthesis is checked here; a missing or unreadable file is reported by
        // the completion listener.
        if (status != TextToSpeech.SUCCESS) {
            onError(Exception("error writing to file"))
        }
    }

    fun parseLocale(s: String): Locale {
        return Gson().fromJson<Locale>(s, Locale::class.java)
    }
}
