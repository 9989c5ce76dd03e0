/*
 * Contract for speaking an utterance with progress and error callbacks, stopping playback, and
 * reading position and duration.
 */
package com.cynolor.speechkit.texttospeech

interface Synthesizer {
    fun speak(utterance: Utterance, onAudioDataRequested: () -> Unit, onPlaybackStart: (duration: Double) -> Unit, onPlaybackFinished: () -> Unit, onError: (error: Exception) -> Unit)
    fun stop()
    fun getPosition(): Double
    fun getDuration(): Double
}
