/*
 * Holds one translation pair (languages, texts, creation date and raw response), built from plain
 * values or from a FavoriteRecord or TextRecord. Each record constructor hands its fields to the
 * primary constructor and then keeps the record it came from.
 */
package com.privelio.itranslate.app.model

import com.privelio.itranslate.app.favorite.FavoriteRecord
import com.privelio.itranslate.app.history.TextRecord
import java.util.Date

class BookmarkEntry {
    constructor(
        id: Long?, inputLanguageKey: String, inputText: String, outputLanguageKey: String,
        outputText: String, created: Date?, response: String,
    ) {
        this.id = id
        this.inputLanguageKey = inputLanguageKey
        this.inputText = inputText
        this.outputLanguageKey = outputLanguageKey
        this.outputText = outputText
        this.created = created
        this.response = response
    }

    constructor(record: FavoriteRecord) : this(
        record.id, record.source, record.text, record.target, record.translated,
        record.createdAt, record.result
    ) {
        this.favoriteRecord = record
    }

    constructor(record: TextRecord) : this(
        record.id, record.source, record.text, record.target, record.translated,
        record.createdAt, record.result
    ) {
        this.textRecord = record
    }

    /**
     * Both start null in the primary constructor, and each record constructor fills only its own
     * field, so the constructors set at most one of them.
     */
    var favoriteRecord: FavoriteRecord? = null
    var textRecord: TextRecord? = null
    val id: Long?
    val inputText: String
    val outputText: String
    val inputLanguageKey: String
    val outputLanguageKey: String
    val created: Date?
    val response: String
}
