/*
 * Builds an in-memory SQLite database with one table per language, en and de, each holding
 * keywords and their lowercased form. It then checks the names, dialects and count that
 * SqliteCompletionSource.translate returns for the prefix "hel" under several targets and limits.
 */
package com.privelio.itranslate.app.texttranslation

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.privelio.itranslate.app.texttranslation.data.SqliteCompletionSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Typed text is completed from the keyword tables: source-language words first, the target
// language fills the rest of the limit; without a source dialect there are none.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompletionsTest {

    private val db = SQLiteDatabase.create(null).apply {
        for ((table, words) in mapOf("en" to listOf("hello", "help", "helicopter", "house"), "de" to listOf("Heldin", "hell", "Haus"))) {
            execSQL("CREATE TABLE $table (keyword TEXT, normalized TEXT)")
            words.forEach { execSQL("INSERT INTO $table VALUES (?, ?)", arrayOf(it, it.lowercase())) }
        }
    }

    @Test
    fun typedTextIsCompletedFromSourceThenTargetLanguage() = runBlocking {
        val source = SqliteCompletionSource(db)
        val en = DialectKey.EN_US.toDialect()
        val de = DialectKey.DE.toDialect()

        val completions = source.translate("hel", en, de, 4)
        // English matches come shortest first: help (4 letters), then hello (5), then helicopter
        // (10). The one slot left of the limit of 4 goes to German "hell", not "Heldin".
        assertEquals(listOf("help", "hello", "helicopter", "hell"), completions.map { it.name })
        assertEquals(listOf(en, en, en, de), completions.map { it.dialect })

        // A limit of 2 is filled by the source language alone.
        assertEquals(listOf("help", "hello"), source.translate("hel", en, de, 2).map { it.name })
        // With English as the target as well, only the three English words come back, although the
        // limit is 5.
        assertEquals(listOf("help", "hello", "helicopter"), source.translate("hel", en, DialectKey.EN_UK.toDialect(), 5).map { it.name })
        assertTrue(source.translate("hel", null, en, 5).isEmpty())
    }
}
