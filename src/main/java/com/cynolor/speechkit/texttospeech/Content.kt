/*
 * Pairs a possibly null text with the dialect it belongs to, as one value.
 */
package com.cynolor.speechkit.texttospeech

import com.cynolor.translationkit.dialects.Dialect

data class Content(
    val text: String?,
    val dialect: Dialect
)
