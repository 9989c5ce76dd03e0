/*
 * Bundles the text and voice choice for one synthesis request and clamps the speaking rate.
 */
package com.cynolor.speechkit.texttospeech

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey

class SpeechParams(val text: String, val voice: Dialect.Voice, val dialectKey: DialectKey, rate: Double?) {
    /**
     * Examples: null gives 0.5, 1.5 gives 0.5, NaN gives 0.5 because the negated comparison is
     * true, 0.005 gives 0.01, and 0.8 stays 0.8.
     */
    val speechRate = rate?.let {
        when {
            !(rate <= 1.0) -> 0.5
            rate <= 0.01 -> 0.01
            else -> it
        }
    } ?: 0.5

    companion object
}
