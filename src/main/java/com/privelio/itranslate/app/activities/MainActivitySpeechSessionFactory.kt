/*
 * Deferred factory that holds a text and a dialect and builds a new SpeechSession from them each
 * time it is invoked.
 */
package com.privelio.itranslate.app.activities

import com.cynolor.speechkit.session.SpeechSession
import com.cynolor.translationkit.dialects.Dialect

internal class MainActivitySpeechSessionFactory(
    private val text: String,
    private val dialect: Dialect
) : () -> SpeechSession {
    override fun invoke(): SpeechSession {
        return createSpeechSession()
    }

    fun createSpeechSession(): SpeechSession {
        return SpeechSession(text, dialect)
    }
}
