/*
 * Converts tensorkit meaning results into translationkit TextTranslation meanings. Word class and
 * gender map one to one, except that OTHER gender becomes null.
 */
package com.cynolor.offlinekit.translation

import com.cynolor.tensorkit.Meaning
import com.cynolor.tensorkit.MeaningEntry
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslation

/**
 * Each entry becomes a TextTranslation in the given source dialect that carries only text and
 * gender; its remaining fields stay null.
 */
internal fun Meaning.toTextTranslationMeaning(sourceDialect: Dialect): TextTranslation.Meaning {
    return TextTranslation.Meaning(
        entries = this.entries.map { meaningEntry ->
            TextTranslation(sourceDialect, meaningEntry.text, meaningEntry.toGender(), null, null, null, null, null, null)
        },
        wordClass = toWordClass(),
        context = this.context,
    )
}

internal fun Meaning.toWordClass(): TextTranslation.WordClass {
    return when (wordClass) {
        Meaning.WordClass.OTHER -> TextTranslation.WordClass.OTHER
        Meaning.WordClass.ADJECTIVE -> TextTranslation.WordClass.ADJECTIVE
        Meaning.WordClass.NOUN -> TextTranslation.WordClass.NOUN
        Meaning.WordClass.VERB -> TextTranslation.WordClass.VERB
    }
}

/**
 * OTHER gender maps to null rather than to a TextTranslation value, so consumers see no gender at
 * all.
 */
internal fun MeaningEntry.toGender(): TextTranslation.Gender? {
    return when (gender) {
        MeaningEntry.Gender.OTHER -> null
        MeaningEntry.Gender.FEMALE -> TextTranslation.Gender.FEMALE
        MeaningEntry.Gender.MALE -> TextTranslation.Gender.MALE
        MeaningEntry.Gender.NEUTER -> TextTranslation.Gender.NEUTER
    }
}
