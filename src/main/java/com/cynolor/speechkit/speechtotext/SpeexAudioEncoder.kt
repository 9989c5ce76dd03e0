package com.cynolor.speechkit.speechtotext

import android.media.AudioFormat
import android.media.AudioRecord
import org.xiph.speex.SpeexEncoder

/**
 * Implementation of the [SpeechToTextEngine] interface, encoding [ShortArray] chunks into Speex audio.
 *
 * During creation, the audio buffer size is computed with [AudioRecord.getMinBufferSize] for 16 kHz mono
 * [AudioFormat.ENCODING_PCM_16BIT] audio and doubled until it holds at least one frame. If the size cannot
 * be determined, 32000 bytes are used.
 */
class SpeexAudioEncoder : SpeechToTextEngine {
    private val encoder = SpeexEncoder()
    private var encodedBuffer: ByteArray = ByteArray(0)
    private val frameSize: Int
    private var recordBufferSize: Int = 0

    init {
        val quality = 8
        val sampleRate = 16000

        encoder.init(1, quality, sampleRate, 1)

        frameSize = encoder.frameSize
        encodedBuffer = ByteArray(frameSize)
        recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)

        if (recordBufferSize == AudioRecord.ERROR || recordBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            recordBufferSize = 32_000
        } else if (recordBufferSize < frameSize) {
            do {
                recordBufferSize *= 2
            } while (recordBufferSize < frameSize)
        }
    }

    override val sampleRate: Int
        get() {
            return frameSize
        }

    override val bufferSize: Int
        get() = recordBufferSize

    override fun encodeAudio(audioBuffer: ShortArray, numShorts: Int): ByteArray? {
        if (numShorts < encoder.frameSize) {
            return null
        }

        val ok = encoder.processData(audioBuffer, 0, numShorts)
        if (!ok) {
            return null
        }

        val numBytes = encoder.getProcessedData(encodedBuffer, 0)
        val bytes = encodedBuffer.copyOfRange(0, numBytes)

        return bytes
    }
}
