/*
 * Loads the phrases of one section as source and target text pairs, ordered by priority. Each
 * dialect key is used as a column name in the phrases table. A non-empty search text narrows the
 * rows to those whose source text contains it. For target dialects listed in transliterationKeys,
 * the phrases are inner-joined with the transliterations table, and the matching transliteration
 * is attached to the target translation. Each row becomes a TextTranslationResult that wraps two
 * TextTranslation objects, with every other field left null.
 */
package com.privelio.itranslate.app.phrasebook.model

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult

class PhraseLoader {
    // Target dialects that have transliterations, mapped to the language stored in the transliterations table
    private val transliterationKeys: Map<DialectKey, DialectKey> = mapOf(DialectKey.ZH_CN to DialectKey.ZH_CN,
            DialectKey.ZH_TW to DialectKey.ZH_TW,
            DialectKey.JA to DialectKey.JA,
            DialectKey.AR_SA to DialectKey.AR_SA,
            DialectKey.AR_AE to DialectKey.AR_SA,
            DialectKey.AR_EG to DialectKey.AR_SA)

    fun loadPhrases(database: SQLiteDatabase,
                    section: Section,
                    dialectPair: DialectPair,
                    searchText: String?): List<TextTranslationResult> {

        val phrases = mutableListOf<TextTranslationResult>()

        val sourceKey = dialectPair.source.key.value
        val targetKey = dialectPair.target.key.value

        var columns = arrayOf("phrase_id", "priority", "`$sourceKey`", "`$targetKey`")

        var query = "`section_id` = ?"
        var args = arrayOf(section.sectionId.toString())
        // With null or empty search text, only the section placeholder is bound. Otherwise args
        // grows to two entries that match the two placeholders, so "hello" is bound as "%hello%"
        // and matches anywhere in the source text.
        if (searchText != null && searchText.isNotEmpty()) {
            query = "`section_id` = ? AND `$sourceKey` LIKE ?"
            args += "%$searchText%"
        }

        val db = SQLiteQueryBuilder()

        val language2 = transliterationKeys[dialectPair.target.key]
        // Because the join is an inner join, phrases for these target dialects with no matching
        // transliteration row are left out of the result entirely.
        if (transliterationKeys.containsKey(dialectPair.target.key)) {
            db.tables = "phrases INNER JOIN transliterations ON (phrases.`$targetKey` = transliterations.original AND transliterations.language LIKE '$language2' )"
            // These extra columns let the cursor expose the transliteration value that is read
            // back below.
            columns = columns + "original" + "transliteration" + "language"
        } else {
            db.tables = "phrases"
        }

        val c = db.query(
            database,
            columns,
            query,
            args,
            "",
            "",
            "priority ASC"
        )

        while (c.moveToNext()) {
            val original = c.getString(c.getColumnIndexOrThrow(sourceKey))
            val translation = c.getString(c.getColumnIndexOrThrow(targetKey))
            val columnIndexTransliteration = c.getColumnIndex("transliteration")
            // Without the join, getColumnIndex returns -1, so the transliteration stays null for
            // targets that have no transliterations.
            val transliteration = if (columnIndexTransliteration > 0) c.getString(columnIndexTransliteration) ?: null else null

            val sourceTranslation = TextTranslation(dialectPair.source, original, null, null, null, null, null, null, null, null)
            // The transliteration is passed only to the target side. The source side carries just
            // its dialect and its text.
            val targetTranslation = TextTranslation(dialectPair.target, translation, null, null, transliteration, null, null, null, null, null)

            val phrase = TextTranslationResult(sourceTranslation, targetTranslation, null, null)
            phrases.add(phrase)
        }

        c.close()
        return phrases
    }

    companion object
}
