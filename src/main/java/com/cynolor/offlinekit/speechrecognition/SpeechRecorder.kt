package com.cynolor.offlinekit.speechrecognition

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.Process
import timber.itranslate.TimberLogger
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlin.math.pow

/**
 * SpeechRecorder is responsible for recording audio
 */
class SpeechRecorder(
        private val listener: Listener,
        private val encoder: RecognizerParameters = DefaultEncoder(),
        private val silenceTimeout: Int = 1000
) {

    companion object

    /**
     * Used as callback for the events - recording started, stopped etc
     */
    interface Listener {
        /**
         * Called in every loop iteration when recording is active and a new buffer is present
         */
        fun onBuffer(recorder: SpeechRecorder, buffer: ShortArray)

        /**
         * Called when the audio stream has ended
         */
        fun onStopped(recorder: SpeechRecorder)

        /**
         * Called when the audio stream has started
         */
        fun onStarted(recorder: SpeechRecorder)

        /**
         * Called periodically when the audio stream has reached a new audio volume level, used for animated volume indicator
         * @param level normalized level from 0 to 1
         */
        fun onLevel(recorder: SpeechRecorder, level: Float)

        /**
         * Called when an exception occurred while recording
         */
        fun onError(recorder: SpeechRecorder, e: Exception)

        /**
         * Called when a longer period of silence is detected
         */
        fun onSilence(recorder: SpeechRecorder)
    }

    /**
     * Both values come from the encoder; frameSize is the number of samples each read asks for.
     */
    private val bufferSize = encoder.getBufferSize()
    private val frameSize = encoder.getSampleRate()
    private var audioRecord: AudioRecord? = null
    /**
     * Until a timeout reset, silence must last 3000 ms; once speech is heard, the shorter
     * silenceTimeout applies.
     */
    private val initialTimeout = 3000
    private var currentTimeout = silenceTimeout
    @Volatile
    private var recording = false
    private var lastLevelTime = 0L
    private var silenceStartTime = 0L
    private var speechStartTime = 0L
    /**
     * Raised to the loudest level below 250, so levels are reported relative to it. stop() lowers
     * it to 50 for the next session.
     */
    private var referenceLevel = 100.0f

    private val mainHandlerLazy = lazy { createMainHandler() }
    private val mainHandler: Handler
        get() = mainHandlerLazy.value

    /**
     * Starts true; start() clears it before it submits the record task.
     */
    @Volatile
    private var stopRequested = true

    /**
     * A single worker with an unbounded queue, so sessions run one after another.
     */
    private val executor = ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    private fun computeLevel(aBuffer: ShortArray, readSamples: Int): Float {
        // time in ms that must pass between the level updates
        val threshold = 60

        // do not update every frame
        // This return value can be used as signal to other code, make sure to handle it
        if (System.currentTimeMillis() < lastLevelTime + threshold) {
            // -1 means skip this update; the loop posts levels and checks silence only for
            // non-negative values.
            return -1f
        }
        lastLevelTime = System.currentTimeMillis()
        if (aBuffer.isEmpty() || readSamples < 2) {
            return 0f
        }

        var sum = 0f
        var sqsum = 0f
        for (i in 0 until readSamples) {
            val a = aBuffer[i]
            sum += a
            sqsum += a * a
        }
        val power = sum / readSamples
        val avgPower = sqsum / readSamples - power * power
        // This simplifies to 1000 * standard deviation / 32767, so a deviation of about 3277 gives
        // a level of about 100.
        val newLevel = 10.0 * 10.0.pow((10.0 * log10((avgPower / (Short.MAX_VALUE * Short.MAX_VALUE)).toDouble()) / 2).toFloat().toDouble() / 10.0) * 100

        val level = newLevel.toFloat()

        if (level < 250.0f && level > referenceLevel) {
            referenceLevel = level
        }

        // Capped at 1, so any level at or above referenceLevel reports full scale.
        val adjustedLevel = (level / referenceLevel).coerceAtMost(1f)
        return adjustedLevel
    }

    private fun checkSilence(level: Float) {
        val currentTime = System.currentTimeMillis()

        // Set on the first measured level after resetTimeout, whether or not it is speech.
        if (speechStartTime == 0L) {
            // first sound
            speechStartTime = currentTime
        }

        // A level below 0.2 counts as silence. The silence clock starts once and is not restarted
        // by further quiet frames.
        if (level < 0.2f && silenceStartTime == 0L) {
            // setting initial silence
            silenceStartTime = currentTime
        } else if (level >= 0.2f) {
            // Loud frames reset silence only once 300 ms have passed since the first level, and
            // then switch to silenceTimeout.
            if (currentTime - speechStartTime > 300) {
                // waiting until 300ms after speech started
                // then resetting timeout
                silenceStartTime = 0
                currentTimeout = silenceTimeout
                return
            }
        }

        if (silenceStartTime > 0) {
            if (currentTime - silenceStartTime > currentTimeout) {
                // Cleared so that onSilence fires again only after another full timeout.
                silenceStartTime = 0
                mainHandler.post { listener.onSilence(this@SpeechRecorder) }
            }
        }
    }

    private val recordTask = Runnable {

        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO)

            // Refuses to start while an AudioRecord is already recording.
            if (audioRecord != null && audioRecord!!.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                throw IllegalStateException("SpeechRecorder failed! RecordingState was already recording.")
            }

            val buffer = ShortArray(frameSize)
            audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.VOICE_RECOGNITION,
                    16000,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize)

            audioRecord!!.startRecording()
            listener.onStarted(this)

            resetTimeout()

            while (!stopRequested) {
                val readSamples = audioRecord?.read(buffer, 0, frameSize) ?: 0
                // A negative count is an error code; it ends the session and is reported as an error.
                if (readSamples < 0) {
                    throw IllegalStateException("SpeechRecorder failed! AudioRecord read returned $readSamples.")
                }

                // Runs on the recording thread with the whole buffer; only the first readSamples
                // entries are fresh.
                listener.onBuffer(this, buffer)

                // calculate the current level and then notify the listener from the main queue
                val level = computeLevel(buffer, readSamples)
                if (level >= 0 && !stopRequested) {
                    postLevel(level)
                    checkSilence(level)
                }
            }

            // graceful stop
            audioRecord?.stop()
        } catch (e: Exception) {
            TimberLogger.logError(e)
            mainHandler.post { dispatchError(this, e) }
        } finally {
            audioRecord?.release()
            // onStopped runs on the recording thread, unlike level, error and silence, which go
            // through the main handler.
            listener.onStopped(this)

            // The posted zero resets the level indicator after every session.
            postLevel(0f)

            // Cleared last, so start() is ignored until cleanup ends.
            recording = false
        }
    }

    private fun resetTimeout() {
        currentTimeout = initialTimeout
        speechStartTime = 0
    }

    private fun postLevel(level: Float) {
        mainHandler.post { dispatchLevel(this, level) }
    }

    private fun dispatchLevel(recorder: SpeechRecorder, level: Float) {
        listener.onLevel(recorder, level)
    }

    private fun dispatchError(recorder: SpeechRecorder, e: Exception) {
        listener.onError(recorder, e)
    }

    private fun createMainHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    /**
     * Starts a new background thread and runs the recording loop
     */
    fun start() {
        if (recording) return // guarding against multiple start calls

        recording = true
        stopRequested = false
        silenceStartTime = 0
        // Drops sessions that are queued but not yet begun.
        if (executor.queue.size > 0) executor.queue.clear()
        // The Thread serves only as a Runnable; the executor's own thread runs it.
        executor.submit(Thread(recordTask))
    }

    /**
     * If we are currently recording, this will stop that
     */
    fun stop() {
        if (!recording) return // nothing to stop if not recording
        // Only signals the loop, which exits after the current read; cleanup and onStopped follow
        // on the recording thread.
        stopRequested = true
        referenceLevel = 50.0f
    }

}
