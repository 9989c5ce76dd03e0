/*
 * Implements the converter by caching the engine's voices by name and calling synthesizeToFile.
 * loadVoices must run before writeToFile; until then the map is empty and every request fails with
 * "voice not found". Results arrive asynchronously on the progress listener and are matched to the
 * request by an id taken from the utterance's hash code.
 */
package com.cynolor.speechkit.texttospeech

import android.annotation.TargetApi
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.speech.tts.Voice
import timber.log.Timber
import java.io.File

class SystemTtsToBytesArrayAdapter : SystemTtsToByteArrayConverterInterface {
    private var voicesByName = emptyMap<String, Voice>()

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun loadVoices(speech: TextToSpeech?) {
            // A null engine is only logged; the next step then caches an empty map.
            if (speech == null) {
                Timber.d(RuntimeException("textToSpeech was null on init in SystemTtsToBytesArrayAdapter"))
            }
            try {
                val voices = speech?.voices ?: emptySet()
                // associateBy keeps the last voice when two voices share a name.
                voicesByName = voices.associateBy { it.name }
            } catch (exception: Exception) {
                voicesByName = emptyMap()
                // Any exception from reading the voices leaves the map empty instead of reaching
                // the caller.
                Timber.d(RuntimeException("(Samsung Bug) get voices failed => " + exception.localizedMessage))
            }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun writeToFile(textToSpeech: TextToSpeech, file: File, utterance: Utterance, onCompletion: (ByteArray) -> Unit, onError: (Exception) -> Unit) {
        val voice = voicesByName[utterance.voice.name]

        if (voice != null) {

            textToSpeech.voice = voice
            // Equal utterances share a hash code and therefore the same id, so the listener cannot
            // tell two such requests apart.
            val requestId = utterance.hashCode().toString()
            // The listener is replaced on each call, so only the latest request's callbacks fire,
            // and only for its own utterance, not for an earlier one still being synthesized.
            textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    // Called when text-to-synthesize starts
                }

                override fun onDone(utteranceId: String?) {
                    // Called when text-to-synthesize finishes
                    if (utteranceId == requestId) onCompletion(file.readBytes().clone())
                }

                override fun onError(utteranceId: String?) {
                    if (utteranceId == requestId) onError(Exception("error writing to file"))
                }

            })

            // The return value reports only whether the request was queued. The file is written
            // later, and failures during writing arrive through the listener's onError.
            val result = textToSpeech.synthesizeToFile(utterance.string, null, file, requestId)

            if (result != TextToSpeech.SUCCESS) {
                onError(Exception("error writing to file"))
            }

        } else {
            onError(Exception("voice not found"))
        }
    }
}
