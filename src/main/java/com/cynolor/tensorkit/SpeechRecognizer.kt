/*
 * Kotlin declarations for native speech recognition in the tensorkit library, loaded by the
 * companion initializer; every method is external.
 */
package com.cynolor.tensorkit

import timber.itranslate.b

class SpeechRecognizer {

    private var nativeHandle: Long = 0

    companion object {
        init {
            try {
                System.loadLibrary("tensorkit")
            } catch (e: UnsatisfiedLinkError) {
                b.c(e)
            }
        }
    }

    external fun tkInitSpeechRecognizer(graphPath: String, vocabPath: String, numThreads: Int, enableJit: Boolean)

    external fun tkDestroy()

    external fun tkVersion(): String

    external fun tkGetArchitecture(): String

    /**
     * Takes audio as float PCM samples plus their sample rate and returns text.
     */
    external fun tkRecognize(pcm: FloatArray, rate: Double): String

    @Throws(Exception::class)
    external fun tkPrepare(): Boolean

}
