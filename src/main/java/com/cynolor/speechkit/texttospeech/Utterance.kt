package com.cynolor.speechkit.texttospeech

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey

class Utterance(val string: String, val voice: Dialect.Voice, val dialect: DialectKey, rate: Double?) {

    companion object {
        val minRate: Double = 0.0
        /**
         * Rates that are null or outside (minRate, maxRate] become defaultRate, read once when
         * each Utterance is constructed.
         */
        var defaultRate: Double = 0.5
        var maxRate: Double = 1.0
    }

    // The lower bound is exclusive, the upper bound inclusive; anything else falls back to the default rate
    val speed: Double = if (rate != null && rate > minRate && rate <= maxRate) { rate } else defaultRate
}
