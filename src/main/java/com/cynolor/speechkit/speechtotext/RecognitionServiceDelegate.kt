/*
 * Receives recognition service events: start, stop, volume, errors, partial transcriptions and a
 * final transcription.
 */
package com.cynolor.speechkit.speechtotext

import com.cynolor.translationkit.dialects.Dialect

/**
 * listener for RecognitionService
 */
interface RecognitionServiceDelegate {
    fun onStart(service: RecognitionService)
    fun onResult(transcription: Transcription, service: RecognitionService, dialect: Dialect)
    /**
     * The transcription may be null when the session ends without one.
     */
    fun onFinalResult(transcription: Transcription?, service: RecognitionService, dialect: Dialect)
    fun onError(e: Exception, service: RecognitionService)
    fun onVolumeChanged(volume: Float, service: RecognitionService)
    fun onStop(service: RecognitionService)
}
