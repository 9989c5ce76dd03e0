/*
 * Produces speech audio for an utterance. It tries an optional cache first and, on a miss, fetches
 * the audio through the API client. play computes a salted SHA-512 checksum that serves as both
 * the cache key and a request field. It wraps the completion callback so fetched bytes are written
 * to the cache before the caller receives them, and wraps errors so they reach the caller with a
 * null status. Bytes served from the cache go straight to the caller and are not stored again.
 */
package com.cynolor.speechkit.texttospeech.itranslatetexttospeech

import com.cynolor.foundationkit.security.Hashing
import com.cynolor.speechkit.texttospeech.AudioDataListener
import com.cynolor.speechkit.texttospeech.SpeechParams
import com.cynolor.speechkit.texttospeech.SpeechPlayer
import com.cynolor.speechkit.texttospeech.TextToSpeechStatus

class CachedTtsEngine(private val checksumSalt: String,
                      private val cache: AudioDataListener?,
                      private val ttsApiClient: TtsApiClient) : SpeechPlayer {
    override fun play(utterance: SpeechParams,
                      onCompletion: (ByteArray) -> Unit,
                      onError: (Exception, TextToSpeechStatus?) -> Unit) {
        // Because the checksum is the cache key, changing any of its inputs or the salt makes
        // earlier cached clips unreachable.
        val checksum = computeChecksum(utterance, checksumSalt)
        val onReceivingBytes: (ByteArray) -> Unit =
                { cacheAndComplete(checksum, onCompletion, it) }
        val onErrorGettingBytes :(Exception)-> Unit =
                { reportError(onError, it) }
        // on a cache miss the audio is fetched from the API
        if (cache == null) {
            // With no cache, every request goes to the network, and cacheAndComplete stores
            // nothing because its cache call is null-safe.
            fetchFromCloud(utterance, checksum, onReceivingBytes, onErrorGettingBytes)
            return
        }
        // A cache hit calls the caller's onCompletion directly. The cache's error path, which
        // covers a missing key or an empty key, starts a network fetch with the same checksum.
        cache.onAudioRequested(checksum, onCompletion,
                { retryFetch(utterance, checksum, onReceivingBytes, onErrorGettingBytes, it) })
    }

    override fun cancel() {
        ttsApiClient.cancelAll()
    }

    /**
     * Always reports null as the status.
     */
    private fun reportError(onError: (Exception, TextToSpeechStatus?) -> Unit, t: Exception) =
            onError(t, null)

    /**
     * The fetch runs the same way whatever error the cache reported.
     */
    private fun retryFetch(utterance: SpeechParams, checksum: String,
                           onCompletion: (ByteArray) -> Unit, onError: (Exception) -> Unit,
                           error: Throwable) {
        fetchFromCloud(utterance, checksum, onCompletion, onError)
    }

    /**
     * The bytes are stored before completion, so a later request with the same checksum can be
     * served from memory.
     */
    private fun cacheAndComplete(checksum: String, onCompletion: (ByteArray) -> Unit, bytes: ByteArray) {
       cache?.onAudioReceived(checksum, bytes)
        onCompletion(bytes)
    }


    /**
     * Appends the string forms of text, dialect value, gender string, speech rate and salt in that
     * order, then hashes the result to hex.
     */
    fun computeChecksum(utterance: SpeechParams, salt: String) =
            (utterance.text + utterance.dialectKey.value + utterance.voice.gender.string + utterance.speechRate + salt)
                    .let { Hashing.sha512Hex(it) }


    private fun fetchFromCloud(utterance: SpeechParams, checksum: String,
                               onCompletion: (ByteArray) -> Unit, onError: (Exception) -> Unit) =
            ttsApiClient.requestSpeech(utterance, checksum, onCompletion, onError)

}
