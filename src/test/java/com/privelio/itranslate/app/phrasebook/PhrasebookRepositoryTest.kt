/*
 * Checks the phrasebook repository against the small database that PhrasebookDatabase.install
 * writes before each test. Category and section titles come in the dialect passed in, phrases pair
 * source and target text, and a search returns sections with their matching phrases. Results are
 * maps keyed by section, read here in iteration order.
 */
package com.privelio.itranslate.app.phrasebook

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectPair
import com.privelio.itranslate.app.phrasebook.model.PhrasebookDatabaseHelper
import com.privelio.itranslate.app.phrasebook.model.PhrasebookRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhrasebookRepositoryTest {
    /**
     * Dialects built from their keys alone, with an empty set and null or zero for the remaining
     * arguments.
     */
    private val english = Dialect(DialectKey.EN_US, emptySet(), null, null, 0)
    private val chinese = Dialect(DialectKey.ZH_CN, emptySet(), null, null, 0)
    private val german = Dialect(DialectKey.DE, emptySet(), null, null, 0)
    private lateinit var repository: PhrasebookRepository

    @Before
    fun installDatabase() {
        val context = RuntimeEnvironment.getApplication()
        PhrasebookDatabase.install(context)
        repository = PhrasebookRepository(PhrasebookDatabaseHelper(context))
    }

    @Test
    fun categoriesSectionsAndPhrasesComeInPriorityOrderWithTranslations() {
        // Titles follow the dialect passed in, so a German dialect yields German category titles.
        val categories = repository.getCategories(german)
        assertEquals(listOf("Grüße", "Essen"), categories.map { it.title })

        // Returns a map from each section of the category to its phrases, each phrase carrying a
        // source and a target side.
        val phrases = repository.getSectionPhrases(categories[0], DialectPair(english, german))
        assertEquals(listOf("Hello"), phrases.keys.map { it.title })
        val hello = phrases.values.single()
        assertEquals(listOf("Good morning" to "Guten Morgen", "Good night" to "Gute Nacht"), hello.map { it.source.text to it.target.text })
        // A German target carries no transliteration, so it reads as null.
        assertEquals(null, hello[0].target.transliteration)
    }

    @Test
    fun transliteratingTargetKeepsOnlyPhrasesWithTransliterationAndSearchFiltersBySource() {
        val categories = repository.getCategories(english)
        // Only the source text is matched, so "morn" finds Good morning; with a Chinese target
        // only phrases that have a transliteration stay in.
        val found = repository.searchPhrases(categories, DialectPair(english, chinese), "morn")
        // every section of every category is present, unmatched ones with no phrases
        assertEquals(listOf("Hello", "Meals"), found.keys.map { it.title })
        val hello = found.values.first()
        assertEquals(listOf("早上好"), hello.map { it.target.text })
        assertEquals("zǎoshang hǎo", hello[0].target.transliteration)
        assertEquals(emptyList<Any>(), found.values.last())
    }
}
