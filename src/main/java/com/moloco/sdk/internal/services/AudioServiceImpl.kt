/*
 * Reports whether the media stream is muted, using an AudioManager obtained once at construction
 * from the application context.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import android.media.AudioManager
import androidx.core.content.ContextCompat
import com.moloco.sdk.internal.MolocoLogger

internal class AudioServiceImpl(context: Context) : AudioService {

    /**
     * If the lookup throws, the error is logged and the manager stays null.
     */
    val audioManager: AudioManager? = try {
        ContextCompat.getSystemService(context.applicationContext, AudioManager::class.java)
    } catch (e: Exception) {
        MolocoLogger.error(TAG, "couldn't get android.media.AudioManager service", e)
        null
    }

    /**
     * With no AudioManager, the media stream is treated as muted.
     */
    override fun isMediaVolumeOnMute(): Boolean = audioManager?.isStreamMute(AudioManager.STREAM_MUSIC) ?: true

    private companion object {
        const val TAG = "AudioServiceImpl"
    }
}
