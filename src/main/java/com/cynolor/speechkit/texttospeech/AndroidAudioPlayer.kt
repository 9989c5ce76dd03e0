/*
 * Plays synthesized speech through Android's MediaPlayer. startPlayback picks the SpeechPlayer
 * registered for the utterance's voice provider and asks it for audio. When that service
 * completes, its bytes go to playAudio, which writes them to a cache file and hands the file
 * descriptor to a MediaPlayer that prepares asynchronously. The prepared, completion and error
 * listeners then start playback, release the player and report to the caller. mediaPlayer and
 * cacheFile carry over between calls, and pause releases the player and cancels every registered
 * service.
 */
package com.cynolor.speechkit.texttospeech

import android.content.Context
import android.media.MediaPlayer
import com.cynolor.speechkit.texttospeech.SpeechParams
import com.cynolor.speechkit.texttospeech.SpeechPlaybackController
import com.cynolor.speechkit.texttospeech.SpeechPlayer
import com.cynolor.translationkit.dialects.Dialect
import timber.itranslate.logError
import java.io.File
import java.io.FileInputStream
import java.io.IOException

internal class AndroidAudioPlayer(
    private val services: Map<Dialect.Voice.Provider, SpeechPlayer>,
    private val context: Context
) : SpeechPlaybackController  {

    /**
     * Null whenever no player is held. It is nulled after completion, pause or a setup failure, so
     * the next playAudio creates a fresh MediaPlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Points to the file for the latest audio, and playAudio deletes the previous file before
     * writing the next.
     */
    private var cacheFile: File? = null
    /**
     * Read in onPrepared: when true, the prepared player is released instead of started, and the
     * flag is cleared.
     */
    private var releaseRequested = false

    private fun handleAudioData(
        it: ByteArray,
        onPlaybackStart: (Double) -> Unit,
        onPlaybackFinished: () -> Unit,
        onError: (error: Exception, status: TextToSpeechStatus?) -> Unit
    ) {
        playAudio(it, onPlaybackStart, onPlaybackFinished, onError)
    }

    private fun playAudio(
        it: ByteArray,
        onPlaybackStart: (Double) -> Unit,
        onPlaybackFinished: () -> Unit,
        onError: (error: Exception, status: TextToSpeechStatus?) -> Unit
    ) {
        // Clear previous cache
        mediaPlayer?.also {
            // A reused player must be stopped and reset to reach the idle state in which
            // setDataSource is allowed. If these calls throw IllegalStateException, the player is
            // released and replaced with a new one.
            try {
                if (it.isPlaying) {
                    it.stop()
                }
                it.reset()
            } catch (e: IllegalStateException) {
                e.logError()
                it.release()
                mediaPlayer = MediaPlayer()
            }
        } ?: run {
            mediaPlayer = MediaPlayer()
        }
        (cacheFile)?.delete()

        // Set up audio player
        cacheFile = File(context.cacheDir, "${System.currentTimeMillis()}")
        // The bytes go to disk because the player reads them through a file descriptor. The file
        // is named by the current millisecond time inside the cache directory.
        cacheFile!!.writeBytes(it)
        val uri = FileInputStream(cacheFile)

        // The listeners are set before prepareAsync, so the prepared, completion and error events
        // reach onPrepared, onCompletion and handleError.
        mediaPlayer?.setOnPreparedListener { player ->
            onPrepared(onPlaybackStart, player)
        }
        mediaPlayer?.setOnCompletionListener { player ->
            onCompletion(onPlaybackFinished, player)
        }
        mediaPlayer?.setOnErrorListener { player, what, extra ->
            handleError(onError, player, what, extra)
        }

        // Send file to player
        try {
            // use closes the stream as soon as setDataSource returns.
            uri.use { stream -> mediaPlayer?.setDataSource(stream.fd) }
            // Preparation runs asynchronously, and playback starts later in onPrepared.
            mediaPlayer?.prepareAsync()
        } catch (e: IOException) {
            // On a failure, the player is released and nulled so the next call builds a new one,
            // and the caller gets the exception with a null status.
            e.logError()
            mediaPlayer?.release()
            mediaPlayer = null
            onError(e, null)
        } catch (e: IllegalStateException) {
            e.logError()
            mediaPlayer?.release()
            mediaPlayer = null
            onError(e, null)
        }
    }

    private fun onPrepared(
        onPlaybackStart: (Double) -> Unit,
        it: MediaPlayer,
    ) {
        if (releaseRequested) {
            releaseRequested = false
            mediaPlayer?.release()
            mediaPlayer = null
        } else {
            mediaPlayer?.start()
            try {
                // duration is in milliseconds, so a 2.5 second clip reports 2500.0.
                onPlaybackStart(it.duration.toDouble())
            } catch (e: IllegalStateException) {
                e.logError()
            }
        }
    }

    private fun onCompletion(
        onPlaybackFinished: () -> Unit,
        it: MediaPlayer,
    ) {
        // This only schedules deletion for JVM exit, but the next playAudio also deletes the file.
        cacheFile?.deleteOnExit()
        mediaPlayer?.release()
        mediaPlayer = null
        onPlaybackFinished()
    }

    private fun handleError(
        onError: (error: Exception, status: TextToSpeechStatus?) -> Unit,
        it: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        onError(Exception("Media Player Error with $what and error code $extra"), null)
        return true
    }

    private fun handleException(
        onError: (error: Exception, status: TextToSpeechStatus?) -> Unit,
        exception: Exception,
        it: TextToSpeechStatus?
    ) {
        onError(exception, it)
    }

    /**
     * Stops and releases the player rather than pausing it, so playback cannot resume. A later
     * startPlayback builds a new player.
     */
    override fun pause() {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    it.stop()
                }
            } catch (e: IllegalStateException) {
                e.logError()
            }
        }
        mediaPlayer?.release()
        mediaPlayer = null
        // Cancels every service in the map, not just the one that served the current utterance.
        services.forEach {
            it.value.cancel()
        }
    }

    override fun startPlayback(
        utterance: SpeechParams,
        onAudioDataRequested: () -> Unit,
        onPlaybackStart: (Double) -> Unit,
        onPlaybackFinished: () -> Unit,
        onError: (error: Exception, status: TextToSpeechStatus?) -> Unit
    ) {
        // onAudioDataRequested fires before the service is called. Service errors pass through
        // with their status unchanged.
        services[utterance.voice.provider]?.also {
            onAudioDataRequested()
            it.play(
                utterance = utterance,
                onCompletion = {
                    handleAudioData(it, onPlaybackStart, onPlaybackFinished, onError)
                },
                onError = { error, status ->
                    handleException(onError, error, status)
                }
            )
        } ?: run {
            // A provider with no registered service fails at once, with a null status.
            onError(Exception("No service found for ${utterance.voice.provider}"), null)
        }
    }

    override fun duration(): Double {
        // Returns 0.0 whenever no player exists or it isn't playing, for example while it is still
        // preparing.
        return if (mediaPlayer?.isPlaying == true && mediaPlayer != null) {
            mediaPlayer!!.duration.toDouble()
        } else {
            0.0
        }
    }

    override fun position(): Double {
        // The position is in milliseconds and is 0.0 under the same conditions as duration.
        return if (mediaPlayer?.isPlaying == true && mediaPlayer != null) {
            mediaPlayer!!.currentPosition.toDouble()
        } else {
            0.0
        }
    }
}
