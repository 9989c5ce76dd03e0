/*
 * Contract for encoding PCM audio buffers at a fixed sample rate and frame size.
 */
package com.cynolor.speechkit.speechtotext

interface Encoder {
    val sampleRate: Int

    val frameSize: Int

    fun encode(pcmAudioBuffer: ByteArray, read: Int): ByteArray
}
