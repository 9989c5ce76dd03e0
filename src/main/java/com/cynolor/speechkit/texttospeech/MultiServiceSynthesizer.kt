/*
 * Plays speech for an utterance by asking the SpeechService registered for the voice's provider
 * for audio bytes and playing them with an Android MediaPlayer. The bytes are written to a file in
 * the app cache directory and handed to the player as that file's descriptor. Preparation is
 * asynchronous, and playback starts in the prepared listener, which also reports the duration. One
 * shared mediaPlayer and currentFile are used by speak, stop and the player callbacks. playAudio
 * reuses or replaces the player and deletes the previous file, while stop and completion release
 * the player and set it to null.
 */
package com.cynolor.speechkit.texttospeech

import android.content.Context
import android.media.MediaPlayer
import com.cynolor.translationkit.dialects.Dialect
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Synthesizer that picks a [SpeechService] by the provider of the utterance's voice
 * and plays the returned audio.
 */
class MultiServiceSynthesizer(private val services: Map<Dialect.Voice.Provider, SpeechService>,
                              private val context: Context): Synthesizer {


    /**
     * onAudioDataRequested fires only when a service exists, before the request; with no service,
     * only onError is called.
     */
    override fun speak(
            utterance: Utterance,
            onAudioDataRequested: () -> Unit,
            onPlaybackStart: (Double) -> Unit,
            onPlaybackFinished: () -> Unit,
            onError: (Exception) -> Unit
    ) {

        val service: SpeechService? = services[utterance.voice.provider]
        if (service != null) {
            onAudioDataRequested()
            service.requestAudio(utterance,
                    { bytes ->
                        playAudio(bytes, onPlaybackStart, onPlaybackFinished, onError)
                    },
                    { onError(it) })
        } else {
            onError(Exception("No service found for ${utterance.voice.provider}"))
        }
    }

    override fun stop() {
        // isPlaying and stop throw IllegalStateException when the player is in an invalid state;
        // the exception is logged, and the release below still runs.
        try {
            // not so elegant check if mediaPlayer is playing
            // -> non time sensitive, stop is not done often
            if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
        // Release, nulling and cancelling every service's calls happen whether or not the player
        // was playing.
        mediaPlayer?.release()
        mediaPlayer = null
        for (service in services.values) {
            service.cancelAll()
        }
    }

    override fun getPosition(): Double {
        // Values are MediaPlayer milliseconds, e.g. 2.5 s into playback gives 2500.0; a paused,
        // finished or absent player gives 0.0.
        return if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.currentPosition?.toDouble() ?: 0.0
        } else {
            0.0
        }
    }

    override fun getDuration(): Double {
        return if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
            mediaPlayer?.duration?.toDouble() ?: 0.0
        } else {
            0.0
        }
    }

    /**
     * The file most recently written by playAudio; it is deleted when the next playAudio begins.
     */
    var currentFile: File? = null
        private set
    var mediaPlayer: MediaPlayer? = null

    private fun playAudio(bs: ByteArray, onPlaybackStart: (duration: Double) -> Unit, onPlaybackFinished: () -> Unit, onError: (error: Exception) -> Unit) {
        // An existing player is stopped and reset to idle so setDataSource can be called again; if
        // that throws, it is released and replaced by a new one.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.stop()
                }
                mediaPlayer?.reset()
            } catch (e: IllegalStateException) {
                Timber.e(e)
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer()
            }
        } else {
            mediaPlayer = MediaPlayer()
        }

        // the audio is written to a cache file and played from its file descriptor
        currentFile?.delete()
        // The file name is the current time in milliseconds.
        currentFile = File(context.cacheDir, System.currentTimeMillis().toString())
        currentFile?.writeBytes(bs)
        // The stream is closed in the finally block, after setDataSource has taken the descriptor.
        val fileInputStream = FileInputStream(currentFile)

        mediaPlayer?.setOnPreparedListener { mp ->
            mediaPlayer?.start()
            onPlaybackStart(mp.duration.toDouble())
        }

        // deleteOnExit only marks the file for deletion at JVM exit; otherwise the file stays
        // until the next playAudio deletes it.
        mediaPlayer?.setOnCompletionListener {
            currentFile?.deleteOnExit()
            mediaPlayer?.release()
            mediaPlayer = null
            onPlaybackFinished()
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener; the player is not released here.
        mediaPlayer?.setOnErrorListener { _, error, extra ->
            onError(Exception("Media Player Error with $error and error code $extra"))
            true
        }

        // If setDataSource or prepareAsync throws, the player is released and cleared and onError
        // gets the exception; onPlaybackStart never fires.
        try {
            mediaPlayer?.setDataSource(fileInputStream.fd)
            mediaPlayer?.prepareAsync()

        } catch (e: IOException) {
            Timber.e(e)
            mediaPlayer?.release()
            mediaPlayer = null
            onError(e)

        } catch (e: IllegalStateException) {
            Timber.e(e)
            mediaPlayer?.release()
            mediaPlayer = null
            onError(e)
        } finally {
            fileInputStream.close()
        }

    }
}
