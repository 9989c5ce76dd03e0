/*
 * Turns an utterance into raw audio bytes using the Google TTS engine. play resolves the voice by
 * name from voiceDataSource, maps the requested rate onto a quadratic curve, and asks
 * GoogleTtsEngine to synthesize into a file unique to that call. Engine status callbacks arrive in
 * handleResponse. On completion it reads and deletes the file and passes the bytes on; error
 * statuses become exceptions, and the offline variants are chosen when
 * textToSpeechSettings.isPlaying() is true.
 */
package com.cynolor.speechkit.texttospeech.googletexttospeech

import android.content.Context
import android.speech.tts.Voice
import com.cynolor.foundationkit.util.ConnectivityLiveData
import com.cynolor.speechkit.texttospeech.SpeechParams
import com.cynolor.speechkit.texttospeech.SpeechPlayer
import com.cynolor.speechkit.texttospeech.SpeechStateHolder
import com.cynolor.speechkit.texttospeech.TextToSpeechStatus
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import java.io.File
import java.util.UUID
import kotlin.math.pow

internal class GoogleTextToSpeechService constructor(
        private val context: Context,
        private val voiceDataSource: VoiceDataSource,
        private val textToSpeechSettings: SpeechStateHolder
) : SpeechPlayer {

    /**
     * One engine instance serves every play call on this service.
     */
    private val ttsEngine = GoogleTtsEngine(context)
    /**
     * Read only to add a network label to error messages.
     */
    private val connectivity = ConnectivityLiveData(context)

    override fun cancel() {
    }

    private fun handleResponse(
            onCompletion: (audioData: ByteArray) -> Unit,
            file: File,
            onError: (error: Exception, status: TextToSpeechStatus?) -> Unit,
            utterance: SpeechParams,
            response: GoogleTtsStatus,
            s: String?) {
        // Branch order matters: an error status with isPlaying() true maps to its offline variant
        // before the generic error branch can see it. A status that matches no branch produces no
        // callback.
        if (response == GoogleTtsStatus.SPEAK_UTTERANCE_DONE) {
            // The bytes are read, and the array cloned, before the file is deleted.
            onCompletion(file.readBytes().clone().also { file.delete() })
        } else if (response == GoogleTtsStatus.SPEAK_UTTERANCE_ERROR && textToSpeechSettings.isPlaying()) {
            GoogleTtsStatus.SPEAK_UTTERANCE_ERROR_OFFLINE.let { error ->
                onError(Exception(error.message), error)
            }
        } else if (response.error) {
            // These labels are appended for diagnostics, giving for example "<message> Info:
            // <dialectKey>, !offlineMode, offlineAvailable, network".
            val offlineMode = if (textToSpeechSettings.isPlaying()) "offlineMode" else "!offlineMode"
            val offlineAvailable = if (utterance.voice.installed) "offlineAvailable" else "!offlineAvailable"
            val network = if (connectivity.value == true) "network" else "!network"
            onError(Exception("${response.message} Info: ${utterance.dialectKey}, $offlineMode, $offlineAvailable, $network"), response)
        } else if (response == GoogleTtsStatus.LANGUAGE_NOT_INSTALLED && textToSpeechSettings.isPlaying()) {
            GoogleTtsStatus.LANGUAGE_NOT_INSTALLED_OFFLINE.let { error ->
                onError(Exception(error.message), error)
            }
        }
    }

    override fun play(utterance: SpeechParams, onCompletion: (ByteArray) -> Unit, onError: (Exception, TextToSpeechStatus?) -> Unit) {

        // Every call writes to its own file name, so completion reads only this request's audio.
        val file = File(context.cacheDir, "cacheFile" + UUID.randomUUID())
        val rate = utterance.speechRate
        // The engine rate is rate² · 2 + rate. For example, 0.5 gives 0.25 · 2 + 0.5 = 1.0, and
        // 1.0 gives 1 · 2 + 1 = 3.0.
        val lambda = 2.0
        // Quadratic curve on the requested rate
        val speechRate: Float = (rate.pow(lambda) * lambda + rate).toFloat()

        val text = utterance.text
        val currentVoice: Voice? = voiceDataSource.getVoiceByName(utterance.voice.name)

        // An unknown voice name fails before the engine is touched, and the message includes how
        // many voices the source holds.
        if (currentVoice == null) {
            val message = "Voice not found for Dialect ${utterance.dialectKey}: ${utterance.voice.name}. ${utterance.voice}. # Voices in Map: ${voiceDataSource.getVoiceCount()}"
            onError(Exception(message), null)
            return
        }

        // The hash code as text is never empty, so the engine's fallback of using the text as the
        // id is not taken here.
        val utteranceId = utterance.hashCode().toString()
        ttsEngine.speak(text, file, speechRate, currentVoice, utteranceId) { response, s ->
            handleResponse(onCompletion, file, onError, utterance, response, s)
        }
    }
}
