/*
 * Holds one saved favourite translation and defines when two records count as the same.
 * fromTranslation builds a record that has not been saved yet from a translation result. Equality
 * and hashing leave out id, so a stored record equals a freshly built one with the same content
 * and timestamp.
 */
package com.cynolor.appkit.favorite

import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation

import java.util.Date

data class FavoriteRecord(
    val id: Long,
    val text: String,
    val translated: String,
    val result: String,
    val createdAt: Date,
    val source: String,
    val inputType: Translation.InputType,
    val target: String
    ) {

    companion object {
        /**
         * The id is -1 until FavoriteStore.save copies in the row id from the database. A null
         * result string is stored as an empty string.
         */
        fun fromTranslation(result: TextTranslationResult, date: Date, inputType: Translation.InputType, dialectDataSource: DialectDataSource): FavoriteRecord {
            return FavoriteRecord(
                -1,
                result.source.text,
                result.target.text,
                TextTranslationResult.resultString(result, dialectDataSource) ?: "",
                date,
                result.source.dialect.key.value,
                inputType,
                result.target.dialect.key.value
            )
        }
    }

    /**
     * Compares every field except id and createdAt, so records saved at different times can still
     * match.
     */
    fun matchesContent(record: FavoriteRecord): Boolean {
        return this.source == record.source &&
                this.target == record.target &&
                this.inputType == record.inputType &&
                this.text == record.text &&
                this.translated == record.translated &&
                this.result == record.result
    }

    /**
     * Adds the timestamp, in milliseconds, to the content check.
     */
    override fun equals(other: Any?): Boolean {
        return (other is FavoriteRecord) && this.matchesContent( (other)) && this.createdAt.time == other.createdAt.time
    }

    /**
     * Hashes the same fields that equals compares, so records that are equal also get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return listOf(source, target, inputType, text, translated, result, createdAt.time).hashCode()
    }
}
