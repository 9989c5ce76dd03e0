/*
 * Encodes recorded 16-bit audio samples into bytes, with its sample rate and buffer size.
 */
package com.cynolor.speechkit.speechtotext

interface SpeechToTextEngine {
    fun encodeAudio(audioData: ShortArray, sizeInShorts: Int): ByteArray?
    val sampleRate: Int
    val bufferSize: Int
}
