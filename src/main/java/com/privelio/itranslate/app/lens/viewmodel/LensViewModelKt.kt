/*
 * Counts words across all text blocks by gathering each block's lines, then each line's words, and
 * returning their total; empty input gives 0.
 */
package com.privelio.itranslate.app.lens.viewmodel

import com.privelio.itranslate.app.lens.model.Line
import com.privelio.itranslate.app.lens.model.TextBlock

fun List<TextBlock>.countNestedItems(): Int {
    val linesList = mutableListOf<Line>()
    for (textBlock in this) {
        linesList.addAll(textBlock.lines)
    }

    val wordList = mutableListOf<Any?>()
    for (line in linesList) {
        wordList.addAll(line.words)
    }

    return wordList.size
}
