/*
 * Reads the sections that belong to one category, sorted by ascending priority, and turns each row
 * into a Section. The title comes from the column named after the dialect's key value. Each
 * Section keeps a reference to the Category object that was passed in, so the category is never
 * reloaded from the database.
 */
package com.privelio.itranslate.app.phrasebook.model

import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.Dialect

class SectionLoader {
    fun loadSections(database: SQLiteDatabase, category: Category, dialect: Dialect): List<Section> {
        val sections = mutableListOf<Section>()

        val languageKey = dialect.key.value
        val columns = arrayOf("section_id", "priority", "`$languageKey`")

        // The category id is bound as a string to the single placeholder, and use closes the
        // cursor once the rows are read.
        database.query(
            "sections",
            columns,
            "category_id = ?",
            arrayOf(category.categoryId.toString()),
            "",
            "",
            "priority ASC"
        ).use { c ->
            while (c.moveToNext()) {
                val sectionId = c.getLong(c.getColumnIndexOrThrow("section_id"))
                val priority = c.getInt(c.getColumnIndexOrThrow("priority"))
                // The bare key is used here, because the result column name does not include the
                // backticks from the projection.
                val title = c.getString(c.getColumnIndexOrThrow(languageKey))

                val section = Section(sectionId, priority, title, category)
                sections.add(section)
            }
        }

        return sections
    }

    companion object
}
