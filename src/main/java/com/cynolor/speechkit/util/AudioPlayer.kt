/*
 * Plays bundled audio resources one at a time and holds at most one MediaPlayer. Each play call
 * stops and releases any player still held, creates a new one for the resource, starts it, and
 * releases it when playback completes.
 */
package com.cynolor.speechkit.util

import android.content.Context
import android.media.MediaPlayer
import timber.itranslate.b

class AudioPlayer(context: Context) {

    private var mediaPlayer: MediaPlayer? = null

    private val context: Context = context

    private fun releasePlayer(player: MediaPlayer) {
        player.release()
        mediaPlayer = null
    }

    fun play(resId: Int) {
        mediaPlayer?.let {
            // isPlaying and stop can throw IllegalStateException on a player in a bad state. The
            // finally block releases the player either way.
            try {
                if (it.isPlaying) {
                    it.stop()
                }
            } catch (e: IllegalStateException) {
                b.c(e)
            } finally {
                it.release()
            }
        }
        // Clearing the field before create means that if create throws, the field no longer points
        // at the released player.
        mediaPlayer = null
        mediaPlayer = MediaPlayer
                .create(context, resId).apply {
                    try {
                        start()
                        setOnCompletionListener {
                            // it is the player that finished. Releasing it also clears the field,
                            // so the next play call has nothing to stop.
                            releasePlayer(it)
                        }
                    } catch (e: Exception) {
                        b.c(e)
                    }
                }
    }
}
