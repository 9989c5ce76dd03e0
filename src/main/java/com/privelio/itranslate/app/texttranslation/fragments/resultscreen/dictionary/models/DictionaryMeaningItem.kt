package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models

/**
 * One meaning of a word class: the class it is grouped under, its context line shown as the
 * header, and its entries.
 */
data class DictionaryMeaningItem(
    val meaningClass: String,
    val meaning: String,
    val meaningEntryList: List<DictionaryMeaningEntryItem>,
)
