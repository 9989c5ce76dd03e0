/*
 * Holds one favorite translation as stored in a row, along with a factory that flattens a
 * translation result into plain strings. Equality is based on content: equals and hashCode leave
 * out id. So a record built in memory with the -1 placeholder id equals its stored copy when
 * content and creation time in milliseconds agree.
 */
package com.privelio.itranslate.app.favorite

import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation.InputType
import java.util.Date

data class FavoriteRecord(
        val id: Long,
        val text: String,
        val translated: String,
        val result: String,
        val createdAt: Date,
        val source: String,
        val inputType: InputType,
        val target: String
) {


    /**
     * Ignores id and createdAt, so two saves of the same translation at different times still
     * count as the same content.
     */
    fun isSameContent(other: FavoriteRecord): Boolean {
        return this.source == other.source
                && this.target == other.target
                && this.inputType == other.inputType
                && this.text == other.text
                && this.translated == other.translated
                && this.result == other.result
    }

    override fun equals(other: Any?): Boolean {
        return (other as? FavoriteRecord)?.let { o -> this.isSameContent(o) && this.createdAt.time == o.createdAt.time } ?: false
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + text.hashCode()
        result = 31 * result + translated.hashCode()
        result = 31 * result + result.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + inputType.hashCode()
        result = 31 * result + target.hashCode()
        return result
    }

    companion object {
        fun fromTranslation(
                result: TextTranslationResult,
                date: Date,
                inputType: InputType,
                dialectDataSource: DialectDataSource
        ): FavoriteRecord {
            // id stays -1 until the row is inserted; a null from serialize becomes an empty
            // string, and both languages are kept as dialect key values.
            return FavoriteRecord(
                    id = -1,
                    text = result.source.text,
                    translated = result.target.text,
                    result = TextTranslationResult.serialize(result, dialectDataSource) ?: "",
                    createdAt = date,
                    source = result.source.dialect.key.value,
                    inputType = inputType,
                    target = result.target.dialect.key.value
            )
        }
    }
}
