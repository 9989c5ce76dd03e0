package com.privelio.itranslate.app.dorbeno.model

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.TextTranslationResult
import timber.itranslate.TimberLogger

/**
 * Each call opens the helper's database and closes it in finally. The loaders build their lists
 * fully before the close. Failures are logged, and what was loaded so far is returned.
 */
class DorbenoRepository(
    private val dorbenoDatabaseHelper: DorbenoDatabaseHelper
) {

    fun getCategories(dialect: Dialect): List<Category> {
        val categories = emptyList<Category>()
        return try {
            val loader = CategoryLoader()
            loader.loadCategories(dorbenoDatabaseHelper.readableDatabase, dialect)
        } catch(error: Exception) {
            TimberLogger.logError(error)
            // An error yields an empty list, not an exception.
            categories
        } finally {
            dorbenoDatabaseHelper.close()
        }
    }

    fun getSectionPhrases(category: Category, dialectPair: DialectPair): Map<Section, List<TextTranslationResult>> {
        // LinkedHashMap keeps sections in the order the loader returned them, which is ascending
        // priority.
        val dorbeno = LinkedHashMap<Section, List<TextTranslationResult>>()
        return try {
            val sectionLoader = SectionLoader()
            val sections = sectionLoader.loadSections(dorbenoDatabaseHelper.readableDatabase, category, dialectPair.source)

            sections.forEach { section ->
                val phraseloader = PhraseLoader()
                dorbeno[section] = phraseloader.loadPhrases(dorbenoDatabaseHelper.readableDatabase, section, dialectPair, null)
            }

            dorbeno
        } catch (error: Exception) {
            TimberLogger.logError(error)
            dorbeno
        } finally {
            dorbenoDatabaseHelper.close()
        }
    }

    /**
     * Every section of every given category gets an entry, even when no phrase matches. Such a
     * section maps to an empty list.
     */
    fun searchPhrases(categories: List<Category>, dialectPair: DialectPair, searchText: String): Map<Section, List<TextTranslationResult>> {
        val dorbeno = LinkedHashMap<Section, List<TextTranslationResult>>()
        try {
            categories.forEach { category ->
                val sectionLoader = SectionLoader()
                val sections = sectionLoader.loadSections(dorbenoDatabaseHelper.readableDatabase, category, dialectPair.source)

                sections.forEach { section ->
                    val phraseLoader = PhraseLoader()
                    dorbeno[section] = phraseLoader.loadPhrases(dorbenoDatabaseHelper.readableDatabase, section, dialectPair, searchText)
                }
            }

            return dorbeno
        } catch (error: Exception) {
            TimberLogger.logError(error)
            return dorbeno
        } finally {
            dorbenoDatabaseHelper.close()
        }
    }
}
