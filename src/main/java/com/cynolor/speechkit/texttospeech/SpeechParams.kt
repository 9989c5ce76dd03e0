package com.cynolor.speechkit.texttospeech

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey

internal class SpeechParams(val string: String, val voice: Dialect.Voice, val dialect: DialectKey, rate: Double?) {
    val speechRate = rate?.let {
        when {
            // NaN also fails <=, so it maps to 0.5 like any rate above 1.0.
            !(rate <= 1.0) -> 0.5
            rate <= 0.01 -> 0.01
            else -> it
        }
    } ?: 0.5

    companion object
}
