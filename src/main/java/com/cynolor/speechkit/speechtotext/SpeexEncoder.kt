/*
 * Compresses recorded audio with a JSpeex encoder behind the Encoder interface. Setup configures
 * the encoder at the recorder's sample rate and sizes its buffers, and each encode call turns one
 * input buffer into compressed bytes or null.
 */
package com.cynolor.speechkit.speechtotext

import android.media.AudioRecord

internal class SpeexEncoder : Encoder {

    private val speexEncoder: org.xiph.speex.SpeexEncoder = org.xiph.speex.SpeexEncoder()
    private val frameBytes: Int
    private var outputBuffer: ByteArray
    private var bufferSize: Int

    override val frameSize: Int
        get() = bufferSize

    override val sampleRate: Int
        get() = frameBytes

    init {
        speexEncoder.init(1, 8, SpeechRecorder.sampleRate, 1)
        // Frame size in samples times BYTES_PER_FRAME gives the input bytes per frame, e.g. 160
        // samples give 320 bytes.
        frameBytes = speexEncoder.frameSize * BYTES_PER_FRAME
        outputBuffer = ByteArray(frameBytes)
        bufferSize = AudioRecord.getMinBufferSize(SpeechRecorder.sampleRate, SpeechRecorder.channelConfig, SpeechRecorder.audioFormat)
        // getMinBufferSize reports failure through these error codes, so the fallback is
        // sampleRate times BYTES_PER_FRAME, e.g. 16000 gives 32000.
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            bufferSize = SpeechRecorder.sampleRate * BYTES_PER_FRAME
        }
    }

    override fun encode(audioBuffer: ByteArray, length: Int): ByteArray? {
        var result: ByteArray? = null
        // Input shorter than one frame, or a failed processData, yields null.
        if (length >= frameBytes && speexEncoder.processData(audioBuffer, 0, length)) {
            val processedData = speexEncoder.getProcessedData(outputBuffer, 0)
            // The result is copied because outputBuffer is reused on the next call.
            result = outputBuffer.copyOfRange(0, processedData)
        }
        return result
    }

    companion object {
        private const val BYTES_PER_FRAME = 2
    }

}
