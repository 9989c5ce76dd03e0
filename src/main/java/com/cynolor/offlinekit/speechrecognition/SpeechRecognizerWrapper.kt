package com.cynolor.offlinekit.speechrecognition

import com.cynolor.tensorkit.SpeechRecognizer

/**
 * Wraps the native speech recognizer and tracks whether it was prepared. release and finalize call
 * tkDestroy only after a successful prepare, then clear the flag. The expected order is
 * initialize, prepare, then recognize.
 */
internal class SpeechRecognizerWrapper {

    companion object

    private val recognizer = SpeechRecognizer()
    private var prepared: Boolean = false

    fun release() {
        if (prepared) recognizer.tkDestroy()
        prepared = false
    }

    fun initialize(graphPath: String, vocabPath: String) {
        recognizer.tkInitSpeechRecognizer(graphPath, vocabPath, 0, true)
    }

    @Throws(Exception::class)
    fun prepare(): Boolean? {
        // A false result leaves the prepared flag as it was.
        return if (recognizer.tkPrepare()) {
            prepared = true
            true
        } else {
            false
        }
    }

    fun recognize(pcm: FloatArray, threshold: Double): String {
        return recognizer.tkRecognize(pcm, threshold)
    }

    protected fun finalize() {
        release()
    }

}
