/*
 * Reads every row of the categories table, sorted by ascending priority, and turns each row into a
 * Category. The title is taken from the column whose name is the given dialect's key value, so the
 * dialect chooses which language the titles come back in.
 */
package com.privelio.itranslate.app.phrasebook.model

import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.Dialect

class CategoryLoader {
    fun loadCategories(database: SQLiteDatabase, dialect: Dialect): List<Category> {
        val categories = mutableListOf<Category>()

        val languageKey = dialect.key.value
        // Backticks quote the dialect key because it is used directly as a column name. The lookup
        // of the title below uses the bare key, since SQLite reports the result column without the
        // quotes.
        val columns = arrayOf("category_id", "priority", "icon", "`$languageKey`")

        val c = database.query(
            "categories",
            columns,
            "",
            arrayOf(),
            "",
            "",
            "priority ASC"
        )

        // The use block closes the cursor after the loop, even when a column lookup throws because
        // the dialect column does not exist.
        c.use { while (c.moveToNext()) {
            val categoryId = c.getLong(c.getColumnIndexOrThrow("category_id"))
            val priority = c.getInt(c.getColumnIndexOrThrow("priority"))
            val icon = c.getString(c.getColumnIndexOrThrow("icon"))
            val title = c.getString(c.getColumnIndexOrThrow(languageKey))

            val category = Category(categoryId, priority, icon, title)
            categories.add(category)
        } }

        return categories
    }

    companion object
}
