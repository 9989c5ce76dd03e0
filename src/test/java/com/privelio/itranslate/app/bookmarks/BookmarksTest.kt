/*
 * Exercises TranslationHistoryStore and FavoriteStore directly through HistoryAdapter and
 * FavoritesAdapter, over a US-locale DialectDataSource with NoSettings. For history it checks
 * newest-first order, that a repeated save doesn't add a second entry, that a stored result
 * deserializes back to its target text, that removal by position deletes from the store, and that
 * clear empties the adapter. For favourites it checks that findRecord matches on exact text and
 * input type, the adapter's order, and removal. It also checks that findRecord does not match a
 * text differing only in case.
 */
package com.privelio.itranslate.app.bookmarks

import android.app.Application
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectSettings
import com.cynolor.translationkit.dialects.LanguageKey
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import com.privelio.itranslate.app.favorite.FavoriteStore
import com.privelio.itranslate.app.history.TranslationHistoryStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarksTest {
    private val context = RuntimeEnvironment.getApplication()

    /** No stored choices: every dialect is allowed and the catalogue's defaults apply. */
    internal object NoSettings : DialectSettings {
        // NoSettings is internal rather than private because BookmarksScreenTest also builds its
        // DialectDataSource with it.
        override fun getPreferredDialects(): Map<LanguageKey, DialectKey> = emptyMap()
        override fun isSupported(dialect: DialectKey, position: Translation.Position, app: Translation.App) = true
        override fun isEnabled(dialectConfiguration: Dialect.Configuration) = true
        override fun isPreferred(dialect: DialectKey, app: Translation.App) = false
        override fun getConfiguration(dialect: DialectKey): Dialect.Configuration? = null
        override fun findConfiguration(dialect: DialectKey): Dialect.Configuration? = null
        override fun getDialectFor(position: Translation.Position, app: Translation.App): DialectKey? = null
        override fun getRecentDialects(app: Translation.App): List<DialectKey> = emptyList()
    }

    /**
     * Shared by the stores and by deserialize, so stored dialect keys resolve against the same
     * catalogue.
     */
    private val dialects = DialectDataSource(Locale.US, NoSettings)

    private fun result(text: String, translated: String) = TextTranslationResult(
        TextTranslation(dialects.getDialect(DialectKey.EN_US), text, null, null, null, null, null, null, null, null),
        TextTranslation(dialects.getDialect(DialectKey.DE), translated, null, null, null, null, null, null, null, null),
        null, null
    )

    @Test
    fun historyListsNewestFirstSkipsARepeatReopensAndDeletes() {
        val store = TranslationHistoryStore(context, dialects)
        // Every save uses the same input type, store type and callbacks, and a failure is rethrown
        // so the test fails.
        val save = { r: TextTranslationResult -> store.save(r, Translation.InputType.APPLICATION, Translator.Store.Type.TEXT, Date(), {}, { throw it }) }
        save(result("house", "Haus"))
        save(result("tree", "Baum"))
        // The same pair is saved twice in a row; the adapter below lists "tree" once.
        save(result("tree", "Baum"))

        val adapter = HistoryAdapter(context, store)
        // Three saves give two entries, the latest first: tree, then house.
        assertEquals(listOf("tree", "house"), adapter.entries.map { it.inputText })

        // Reopening hands the stored result back to the translation screen.
        val entry = adapter.getItem(1)
        // Position 1 is house, stored with the keys "en-US" and "de".
        assertEquals("en-US" to "de", entry.inputLanguageKey to entry.outputLanguageKey)
        // textRecord must be present; deserializing it with the same dialects gives back the
        // German target.
        assertEquals("Haus", TextTranslationResult.deserialize(entry.textRecord!!.result, dialects).target.text)

        // Removing by adapter position also deletes from the store, so getAll keeps only "tree".
        adapter.removeItem(1)
        assertEquals(listOf("tree"), store.getAll().map { it.text })
        // Only the adapter count is checked after clear, not the store.
        adapter.clear()
        assertEquals(0, adapter.count)
    }

    @Test
    fun favouritesAreFoundListedAndDeleted() {
        val store = FavoriteStore(context, dialects)
        store.save(result("house", "Haus"), Translation.InputType.APPLICATION, Date(), {}, { throw AssertionError(it) })
        store.save(result("tree", "Baum"), Translation.InputType.APPLICATION, Date(), {}, { throw AssertionError(it) })

        assertNotNull(store.findRecord(result("house", "Haus"), Translation.InputType.APPLICATION))
        val adapter = FavoritesAdapter(context, store)
        // Tree, the later save, is listed first by its output text "Baum".
        assertEquals(listOf("Baum", "Haus"), adapter.entries.map { it.outputText })

        // Position 0 is tree; after removal the store no longer finds it and the adapter holds one
        // entry.
        adapter.removeItem(0)
        assertNull(store.findRecord(result("tree", "Baum"), Translation.InputType.APPLICATION))
        assertEquals(1, adapter.count)
    }

    @Test
    fun aFavouriteIsNotFoundForATextThatDiffersOnlyInCase() {
        val store = FavoriteStore(context, dialects)
        store.save(result("house", "Haus"), Translation.InputType.APPLICATION, Date(), {}, { throw AssertionError(it) })

        // "House" differs from the saved "house" only in case, and findRecord returns null for it.
        assertNull(store.findRecord(result("House", "Haus"), Translation.InputType.APPLICATION))
        assertNotNull(store.findRecord(result("house", "Haus"), Translation.InputType.APPLICATION))
    }
}
