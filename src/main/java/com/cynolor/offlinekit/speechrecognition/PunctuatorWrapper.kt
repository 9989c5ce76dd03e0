/*
 * Wraps the native punctuator and tracks whether it was prepared. tkDestroy is only called after a
 * successful prepare, and the flag is then reset. The expected order is initialize, prepare, then
 * punctuate.
 */
package com.cynolor.offlinekit.speechrecognition

import com.cynolor.tensorkit.Punctuator

internal class PunctuatorWrapper {

    companion object

    private val punctuator = Punctuator()
    private var prepared: Boolean = false

    fun release() {
        if (prepared) punctuator.tkDestroy()
        prepared = false
    }

    fun initialize(graphPath: String, vocabPath: String) {
        punctuator.tkInitPunctuator(graphPath, vocabPath, 0, true)
    }

    @Throws(Exception::class)
    fun prepare(): Boolean? {
        // A false result leaves the prepared flag as it was.
        return if (punctuator.tkPrepare()) {
            prepared = true
            true
        } else {
            false
        }
    }

    fun punctuate(text: String, locale: String): String {
        return punctuator.tkPunctuate(text, locale)
    }

    protected fun finalize() {
        release()
    }
}
