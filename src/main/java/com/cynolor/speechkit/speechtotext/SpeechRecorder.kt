/*
 * Captures 16 kHz mono 16-bit PCM in recordLoop, passes each read buffer to the SpeechToTextEngine
 * and reports the results to a RecorderListener. Start, stop and encoded chunks are reported on
 * the recording thread, while levels, silence and errors are posted to the main looper through
 * mainHandler. Each buffer also yields a level scaled against a running peak, and that level
 * drives the silence timer that raises onSilence.
 */
package com.cynolor.speechkit.speechtotext

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlin.math.min
import kotlin.math.pow

class SpeechRecorder(
    private val listener: RecorderListener,
    private val encoder: SpeechToTextEngine,
    private val defaultSilenceTimeout: Int,
) {

    companion object {
        private const val DEFAULT_SILENCE_TIMEOUT_MS = 3_000
    }

    private var audioRecord: AudioRecord? = null
    private val bufferSize = encoder.bufferSize
    /**
     * Number of shorts requested per read, taken from the engine's sampleRate property.
     */
    private val frameSize = encoder.sampleRate

    private var recording = false
    private var stopRequested: Boolean = true
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val executor = ThreadPoolExecutor(
        1,
        1,
        0,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue<Runnable>()
    )

    private val recordTask = Runnable { recordLoop() }

    private var silenceStartTime = 0L
    private var lastVoiceTime = 0L
    private var silenceTimeout = defaultSilenceTimeout

    private var lastMeasureTime = 0L
    /**
     * Running peak of the unscaled level; each level is divided by it, and it only grows for
     * readings below 250.
     */
    private var peakLevel = 100f

    /**
     * Silence allowance used at the start of each recording, until a loud reading switches it to
     * defaultSilenceTimeout.
     */
    private var initialSilenceTimeout: Int = DEFAULT_SILENCE_TIMEOUT_MS

    private fun computeLevel(ss: ShortArray, read: Int): Float {
        // Measures at most once per 60 ms; the -1 result makes recordLoop skip posting and silence
        // tracking for this buffer.
        if (System.currentTimeMillis() < lastMeasureTime + 60) {
            return -1f
        }
        lastMeasureTime = System.currentTimeMillis()

        if (ss.count() == 0 || read < 2) {
            return 0f
        }
        var sum = 0f
        var squaredSum = 0f

        for (i in 0 until read) {
            val s = ss[i]
            sum += s
            squaredSum += s * s
        }

        val mean = sum / read
        // Variance of the samples (mean of squares minus squared mean), so a constant offset does
        // not count as sound.
        val rms = (squaredSum / read) - mean * mean
        // 1073676289 = 32767 * 32767, the squared maximum 16-bit amplitude
        val golden = 10.0.pow((log10((rms / 1073676289).toDouble()) * 10.0 / 2).toFloat() / 10.0)
        // The expression above reduces to the standard deviation divided by 32767. A deviation of
        // 3277 gives about 100 here, which against the initial peak of 100 scales to 1.0.
        val currentLevel = (10.0 * golden * 100).toFloat()

        if (currentLevel < 250f && currentLevel > peakLevel) {
            peakLevel = currentLevel
        }

        val scaledLevel = min(currentLevel / peakLevel, 1.0f)

        return scaledLevel
    }

    private fun updateSilence(level: Float) {
        val now = System.currentTimeMillis()

        // lastVoiceTime is only set here, on the first measurement after resetSilence, so it marks
        // the start of the grace period, not the last voice.
        if (lastVoiceTime == 0L) {
            lastVoiceTime = now
        }

        if (level < 0.2f && silenceStartTime == 0L) { // activity is below threshold (0.20)
            silenceStartTime = now
        } else if (level >= 0.2f && now - lastVoiceTime > 300) { // activity above threshold (0.20) more than 300 ms after the first measurement, reset timeout
            silenceStartTime = 0
            silenceTimeout = defaultSilenceTimeout
        }

        // With silenceTimeout 3000 and quiet from t=1000, onSilence is posted at the first reading
        // after t=4000. Clearing silenceStartTime lets the next quiet reading start a new
        // interval.
        val silenceDuration = now - silenceStartTime
        if (silenceStartTime > 0 && silenceDuration > silenceTimeout) {
            silenceStartTime = 0
            mainHandler.post { listener.onSilence(this) }
        }
    }

    private fun recordLoop() {
        this.stopRequested = false

        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO)

            // An AudioRecord still recording from an earlier run aborts this one through the catch
            // block.
            if (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                throw IllegalStateException("SpeechRecorder failed! RecordingState was already recording.")
            }

            val buffer = ShortArray(frameSize)
            audioRecord = AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
            audioRecord?.startRecording()
            listener.onStarted(this)
            resetSilence()

            while (!this.stopRequested) {
                val read = audioRecord?.read(buffer, 0, frameSize) ?: 0
                if (read < 0) {
                    continue
                }

                // A null result, which the Speex engine gives for reads shorter than its frame,
                // sends no audio.
                val bytes = encoder.encodeAudio(buffer, read)

                if (bytes != null) {
                    listener.onAudioData(this, bytes)
                }

                val level = computeLevel(buffer, read)

                if (level < 0 || this.stopRequested) {
                    continue
                }
                postLevel(level)
                updateSilence(level)
            }
            audioRecord?.stop()
        } catch (innerExc: Exception) {
            timber.itranslate.b.c(innerExc)
            mainHandler.post { listener.onError(this, innerExc) }
        } finally {
            audioRecord?.release()
            listener.onStopped(this)
            postLevel(0f)
            recording = false
        }
    }

    private fun resetSilence() {
        silenceTimeout = initialSilenceTimeout
        lastVoiceTime = 0
    }

    private fun postLevel(level: Float) {
        mainHandler.post { listener.onLevel(this, level) }
    }

    /**
     * Receives the recorder's events: start and stop of a recording, errors,
     * Speex encoded audio chunks, the current audio level and detected silence.
     *
     * Errors, audio levels and silence are reported on the main thread.
     */
    interface RecorderListener {
        fun onStarted(recorder: SpeechRecorder)
        fun onStopped(recorder: SpeechRecorder)
        fun onError(recorder: SpeechRecorder, ex: Exception)
        fun onAudioData(recorder: SpeechRecorder, audioData: ByteArray)
        fun onLevel(recorder: SpeechRecorder, level: Float)
        fun onSilence(recorder: SpeechRecorder)
    }
}
