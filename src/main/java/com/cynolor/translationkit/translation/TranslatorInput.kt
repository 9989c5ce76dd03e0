/*
 * Models a translation request as either one text or a map of keyed texts, each between two
 * dialects.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect

sealed class TranslatorInput {
    data class Text(val source: Dialect, val target: Dialect, val text: String) : TranslatorInput()
    data class Multipart(val source: Dialect, val target: Dialect, val texts: Map<String, String>) : TranslatorInput()
}
