/*
 * Holds one meaning text with an optional abbreviation.
 */
package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models

data class DictionaryMeaningEntryItem(
    val meaningEntry: String,
    val meaningAbbreviation: String?
)
