/*
 * Plays one sound resource at a time: each play call releases whatever player is still held before
 * creating and starting a new one, which releases itself when it finishes.
 */
package com.cynolor.speechkit.util

import android.content.Context
import android.media.MediaPlayer

import timber.log.Timber

internal class SoundPlayer(private val context: Context) {
    private var player: MediaPlayer? = null

    fun play(resId: Int) {
        player?.run {
            // The field is cleared first so it never refers to a player that is about to be
            // released.
            player = null
            try {
                if (isPlaying) {
                    stop()
                }
            } catch (exception: IllegalStateException) {
                Timber.e(exception)
            } finally {
                release()
            }
        }

        val newPlayer = MediaPlayer.create(context, resId)
        player = newPlayer
        newPlayer.run {
            try {
                start()
                setOnCompletionListener { mp ->
                    mp.release()
                    player = null
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }
}
