/*
 * Builds a block of lines whose bounds span every word's polygon, and renders it as text by
 * joining each line's dialect-aware text.
 */
package com.privelio.itranslate.app.lens.model

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.LanguageKey

internal class TextBlock(val lines: List<Line>):
    TextElement(lines.flatMap { it.words }.map { it.boundingPoly }) {

    fun toText(dialect: Dialect) : String {
        // Lines join with no separator for Chinese and Japanese, one space otherwise.
        val separator = when(dialect.language) {
            LanguageKey.ZH_TW, LanguageKey.ZH_CN, LanguageKey.JA -> ""
            else -> " "
        }
        return lines.map { it.toText(dialect) }.joinToString(separator)
    }
}
