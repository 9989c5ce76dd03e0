/*
 * Looks up word completions for typed text in a SQLite keyword store, first for the source dialect
 * and then, if there is room left under dataLimit, for the target dialect. Each pass turns the
 * dialect into a lookup key and skips any key not in a fixed allow list. The returned list holds
 * the source results first, and each Completion is tagged with the dialect it was found for.
 */
package com.privelio.itranslate.app.texttranslation.data

import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.LanguageKey
import com.privelio.itranslate.app.model.Completion
import com.privelio.itranslate.app.utils.KeywordSearch

class SqliteCompletionSource(private val database: SQLiteDatabase) : TextTranslationRepository {

    override suspend fun translate(
        word: String,
        dialectFrom: Dialect?,
        dialectTo: Dialect?,
        dataLimit: Int
    ): List<Completion> {
        val completions = mutableListOf<Completion>()

        // If the language does not match any of the languages in this list, then no completions
        // are provided.
        val validLanguages = ArrayList<String>().apply {
            add(LanguageKey.DE.value)
            add(LanguageKey.EN.value)
            add(LanguageKey.ES.value)
            add(LanguageKey.FR.value)
            add(LanguageKey.IT.value)
            add(LanguageKey.NL.value)
            add(LanguageKey.RU.value)
            add(LanguageKey.SV.value)
            add(DialectKey.PT_PT.value)
        }

        dialectFrom?.apply {
            // Only the PT_PT dialect is looked up by its dialect value; every other dialect is
            // looked up by its language value.
            val language = if (key == DialectKey.PT_PT) DialectKey.PT_PT.value else this.language.value
            if(validLanguages.contains(language)) {
                KeywordSearch.queryKeywords(database, language, word, dataLimit).forEach { keyword ->
                    completions.add(Completion().apply {
                        this.name = keyword
                        this.dialect = dialectFrom
                    })
                }
            }
        }

        // True while fewer than dataLimit results are held, so that the second pass only tops the
        // list up. For example, dataLimit 5 and 5 source hits skip the target lookup entirely.
        val canFetchFromDialectFrom = (completions.size < dataLimit)
        // Both dialects must be set and have different languages, so that the same language is
        // never queried twice.
        val canFetchFromDialectTo = (dialectFrom != null && dialectTo != null && dialectFrom.language != dialectTo.language)

        if (canFetchFromDialectTo && canFetchFromDialectFrom) {
            dialectTo?.let {
                val language = if (it.key == DialectKey.PT_PT) DialectKey.PT_PT.value else it.language.value
                if (validLanguages.contains(language)) {
                    // Asks only for the remaining room. For example, dataLimit 5 and 3 source hits
                    // request at most 2 target keywords.
                    KeywordSearch.queryKeywords(
                        database,
                        language,
                        word,
                        dataLimit - completions.size
                    ).forEach { keyword ->
                        completions.add(Completion().apply {
                            this.name = keyword
                            this.dialect = dialectTo
                        })
                    }
                }
            }
        }
        return completions
    }
}
