/*
 * Holds one saved text translation as an immutable value, built either from a fresh translation
 * result or from a stored row, and lets the store decide whether a new translation only repeats
 * the newest saved one.
 */
package com.privelio.itranslate.app.history

import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import java.util.Date

data class TextRecord(val id: Long,
                               val text: String,
                               val translated: String,
                               val result: String,
                               val createdAt: Date,
                               val source: String,
                               val inputType: Translation.InputType,
                               val translationType: Translator.Store.Type,
                               val target: String) {
    /**
     * Compares every field except id and createdAt, so the same translation saved at two different
     * times counts as matching.
     */
    fun matchesContent(record: TextRecord): Boolean {
        return source == record.source &&
                target == record.target &&
                inputType == record.inputType &&
                text == record.text &&
                translated == record.translated &&
                translationType == record.translationType &&
                result == record.result
    }

    companion object {
        fun fromTranslation(result: TextTranslationResult, date: java.util.Date, inputType: Translation.InputType, translationType: Translator.Store.Type, dialectDataSource: DialectDataSource): TextRecord {
            // The id is -1 because the database assigns the real one on insert; a null
            // serialization becomes an empty string, and source and target hold the dialects' key
            // values.
            return TextRecord(-1, result.source.text, result.target.text, TextTranslationResult.serialize(result, dialectDataSource) ?: "", date, result.source.dialect.key.value, inputType, translationType, result.target.dialect.key.value)
        }
    }
}
