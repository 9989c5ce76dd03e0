/*
 * Plays one synthesized utterance. startPlayback reports data requests, the start, the finish and
 * errors through its callbacks, and pause, position and duration then act on that playback.
 */
package com.cynolor.speechkit.texttospeech

interface SpeechPlaybackController {
    fun startPlayback(
        utterance: SpeechParams,
        onAudioDataRequested: () -> Unit,
        onPlaybackStart: (Double) -> Unit,
        onPlaybackFinished: () -> Unit,
        onError: (error: Exception, status: TextToSpeechStatus?) -> Unit
    )
    fun pause()
    fun position(): Double
    fun duration(): Double
}
