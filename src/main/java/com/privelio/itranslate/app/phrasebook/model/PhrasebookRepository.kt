/*
 * Loads phrasebook categories, per-section phrase lists and search results through
 * PhrasebookDatabaseHelper, using the category, section and phrase loaders. Every call closes the
 * helper in finally, so the next call opens the database again. Any exception is logged through
 * TimberLogger and becomes an empty or partly filled result instead of being thrown.
 */
package com.privelio.itranslate.app.phrasebook.model

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.TextTranslationResult
import timber.itranslate.TimberLogger

class PhrasebookRepository(
    private val phrasebookDatabaseHelper: PhrasebookDatabaseHelper
) {

    /**
     * The try is an expression: success returns the loader's list and failure returns the empty
     * list. The close in finally does not change the value returned.
     */
    fun getCategories(dialect: Dialect): List<Category> {
        val categories = emptyList<Category>()
        return try {
            val loader = CategoryLoader()
            loader.loadCategories(phrasebookDatabaseHelper.readableDatabase, dialect)
        } catch(error: Exception) {
            TimberLogger.logError(error)
            categories
        } finally {
            phrasebookDatabaseHelper.close()
        }
    }

    /**
     * Sections come from the source dialect, and each section's phrases are loaded for the whole
     * pair with no search text. The map keeps insertion order, so a failure returns the sections
     * loaded so far, in order.
     */
    fun getSectionPhrases(category: Category, dialectPair: DialectPair): Map<Section, List<TextTranslationResult>> {
        val phrasebook = LinkedHashMap<Section, List<TextTranslationResult>>()
        return try {
            val sectionLoader = SectionLoader()
            val sections = sectionLoader.loadSections(phrasebookDatabaseHelper.readableDatabase, category, dialectPair.source)

            sections.forEach { section ->
                val phraseloader = PhraseLoader()
                phrasebook[section] = phraseloader.loadPhrases(phrasebookDatabaseHelper.readableDatabase, section, dialectPair, null)
            }

            phrasebook
        } catch (error: Exception) {
            TimberLogger.logError(error)
            phrasebook
        } finally {
            phrasebookDatabaseHelper.close()
        }
    }

    /**
     * Passes searchText to every phrase load across all categories. A section equal to an earlier
     * key replaces that key's list, and an empty category list gives an empty map.
     */
    fun searchPhrases(categories: List<Category>, dialectPair: DialectPair, searchText: String): Map<Section, List<TextTranslationResult>> {
        val phrasebook = LinkedHashMap<Section, List<TextTranslationResult>>()
        try {
            categories.forEach { category ->
                val sectionLoader = SectionLoader()
                val sections = sectionLoader.loadSections(phrasebookDatabaseHelper.readableDatabase, category, dialectPair.source)

                sections.forEach { section ->
                    val phraseLoader = PhraseLoader()
                    phrasebook[section] = phraseLoader.loadPhrases(phrasebookDatabaseHelper.readableDatabase, section, dialectPair, searchText)
                }
            }

            return phrasebook
        } catch (error: Exception) {
            TimberLogger.logError(error)
            return phrasebook
        } finally {
            phrasebookDatabaseHelper.close()
        }
    }
}
