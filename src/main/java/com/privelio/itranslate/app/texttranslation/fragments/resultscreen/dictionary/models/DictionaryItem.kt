package com.privelio.itranslate.app.texttranslation.fragments.resultscreen.dictionary.models

import com.cynolor.translationkit.translation.TextTranslation

/**
 * One word class together with its list of meanings.
 */
data class DictionaryItem(
    val meaningClass: TextTranslation.WordClass,
    val meaningEntryList: List<DictionaryMeaningItem>,
)
