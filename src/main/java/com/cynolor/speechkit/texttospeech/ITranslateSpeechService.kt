package com.cynolor.speechkit.texttospeech

import com.cynolor.foundationkit.security.HASH

class ITranslateSpeechService(
        private val checksumSalt: String,
        private val cache: Cache?,
        private val ttsApiClient: TtsApiClient) : SpeechService {

    /**
     * Tries the cache first; on any cache error, or when there is no cache, requests the API and
     * caches the result.
     */
    override fun requestAudio(utterance: Utterance, onCompletion: (audioBytes: ByteArray) -> Unit, onError: (error: Exception) -> Unit) {

        // The checksum serves both as the cache key and as an argument to the API request.
        val checksum = computeChecksum(utterance, checksumSalt)

        // if an audio source is successfully found forward it
        // if not download it and store in cache
        val onApiCompletion: (ByteArray) -> Unit = { bytes ->
            cache?.put(checksum, bytes)
            onCompletion(bytes)
        }

        // search for cached audio
        cache?.get(checksum, onCompletion, { _ ->
            // if cache call fails call API
            ttsApiClient.requestSpeech(utterance, checksum, onApiCompletion, onError)
        }) ?: ttsApiClient.requestSpeech(utterance, checksum, onApiCompletion, onError)
    }

    override fun cancelAll() {
        ttsApiClient.cancelAllCalls()
    }

    fun computeChecksum(utterance: Utterance, checksumSalt: String): String {
        // Changing any part or the salt changes every key, so audio cached under earlier keys is
        // no longer found.
        val checksumInput = utterance.text +
                utterance.dialect.value +
                utterance.voice.gender.string +
                utterance.speed +
                checksumSalt
        return HASH.hash(checksumInput)
    }
}
