/*
 * Models a line of words whose bounds come from each word's bounding polygon, and joins the word
 * texts into one string for a dialect.
 */
package com.privelio.itranslate.app.lens.model

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.LanguageKey

internal class Line(val words: List<Word>):
    TextElement(words.map { it.boundingPoly }) {

    fun toText(dialect: Dialect) : String {
        // Chinese and Japanese join with no separator; every other language uses one space.
        val separator = when(dialect.language) {
            LanguageKey.ZH_TW, LanguageKey.ZH_CN, LanguageKey.JA -> ""
            else -> " "
        }
        if (dialect.writingDirection == Dialect.WritingDirection.LEFT_TO_RIGHT) {
            return words.map { it.text }.joinToString(separator)
        } else {
            return words.map { it.text }.reversed().joinToString(separator)
        }
    }
}
