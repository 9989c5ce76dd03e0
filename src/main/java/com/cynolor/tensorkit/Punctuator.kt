/*
 * Kotlin declarations for native punctuation functions in the tensorkit library; each method is
 * external and runs native code.
 */
package com.cynolor.tensorkit

import timber.itranslate.b

class Punctuator {

    private var nativeHandle: Long = 0

    companion object {
        init {
            try {
                // A load failure is caught and passed to b.c rather than thrown, so the class
                // still initializes.
                System.loadLibrary("tensorkit")
            } catch (e: UnsatisfiedLinkError) {
                b.c(e)
            }
        }
    }

    external fun tkInitPunctuator(graphPath: String, vocabPath: String, numThreads: Int, enableJit: Boolean)

    external fun tkDestroy()

    external fun tkPunctuate(text: String, locale: String): String

    @Throws(Exception::class)
    external fun tkPrepare(): Boolean

}
