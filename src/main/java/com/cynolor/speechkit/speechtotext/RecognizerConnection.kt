package com.cynolor.speechkit.speechtotext

/*
 * get connection to speech recognition service
 */
interface RecognizerConnection {

    /**
     * get connection to recognizer
     */
    fun connect(service: DefaultRecognitionService)
}
