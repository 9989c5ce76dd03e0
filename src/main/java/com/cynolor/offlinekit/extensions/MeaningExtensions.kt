/*
 * Converts tensorkit meanings into TextTranslation meanings. toTextTranslationMeaning takes the
 * word class from toWordClass and the context as is, and turns each entry into a TextTranslation
 * tagged with the given source dialect. Each entry's gender comes from toGender, and its remaining
 * fields are left null.
 */
package com.cynolor.offlinekit.extensions

import com.cynolor.tensorkit.Meaning
import com.cynolor.tensorkit.MeaningEntry
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslation

/**
 * Gender values other than the three listed map to null instead of failing.
 */
internal fun MeaningEntry.toGender(): TextTranslation.Gender? {
    return when (gender) {
        MeaningEntry.Gender.MALE -> TextTranslation.Gender.MALE
        MeaningEntry.Gender.FEMALE -> TextTranslation.Gender.FEMALE
        MeaningEntry.Gender.NEUTER -> TextTranslation.Gender.NEUTER
        else -> null
    }
}

/**
 * Unlike toGender, an unlisted word class throws NotImplementedError, which also escapes from
 * toTextTranslationMeaning.
 */
internal fun Meaning.toWordClass(): TextTranslation.WordClass {
    return when (wordClass) {
        Meaning.WordClass.NOUN -> TextTranslation.WordClass.NOUN
        Meaning.WordClass.VERB -> TextTranslation.WordClass.VERB
        Meaning.WordClass.ADJECTIVE -> TextTranslation.WordClass.ADJECTIVE
        Meaning.WordClass.OTHER -> TextTranslation.WordClass.OTHER
        else -> throw NotImplementedError("textTranslationWordClass is missing implementation for $wordClass")
    }
}

internal fun Meaning.toTextTranslationMeaning(sourceDialect: Dialect): TextTranslation.Meaning2 {
    // The entries list keeps the order of the source entries, one TextTranslation per entry.
    return TextTranslation.Meaning2(
        wordClass = toWordClass(),
        context = context,
        entries = this.entries.map { entry ->
            TextTranslation(sourceDialect, entry.text, entry.toGender(), null, null, null, null, null, null, null)
        }
    )
}
