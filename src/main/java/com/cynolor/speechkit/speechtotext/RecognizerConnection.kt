package com.cynolor.speechkit.speechtotext

/*
 * get connection to speech recognition service
 */
internal interface RecognizerConnection {

    /**
     * get connection to recognizer
     */
    fun connect(service: DefaultRecognitionService)
}
