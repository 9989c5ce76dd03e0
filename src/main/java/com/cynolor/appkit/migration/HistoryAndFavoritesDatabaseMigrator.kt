/*
 * Runs the history migration and then the favorites migration against the same old database, and
 * joins their error messages into one list. The companion holds the parts both migrators import:
 * the table names, the row parser for MigrationObject, and helpers that detect and mark a finished
 * table by renaming it with a "_migrated" suffix.
 */
package com.cynolor.appkit.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.cynolor.translationkit.dialects.DialectDataSource

import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

class HistoryAndFavoritesDatabaseMigrator(
        val context: Context,
        val database: SQLiteDatabase,
        val dialectDataSource: DialectDataSource) {

    private val historyMigrator = HistoryDatabaseMigrator(context, database, dialectDataSource)
    private val favoriteMigrator = FavoriteDatabaseMigrator(context, database, dialectDataSource)

    /**
     * History errors come first in the result, and if the history migration throws, the favorites
     * migration never runs.
     */
    fun migrate(): List<String> {
        val listOfHistoryErrors = historyMigrator.migrate()
        val listOfFavoriteErrors = favoriteMigrator.migrate()

        val listOfErrors = ArrayList<String>()

        listOfErrors.addAll(listOfHistoryErrors)
        listOfErrors.addAll(listOfFavoriteErrors)

        return listOfErrors
    }

    /**
     * Filled by position from an old row, so the field order must match the old table's column
     * order.
     */
    internal data class MigrationObject(
            val id: Long,
            val inputLang: String,
            val destLang: String,
            val inputText: String,
            val destText: String,
            val created: Long,
            val response: String?
    )

    companion object {

        internal var historyTableName = "history_table"
        internal var favoritesTableName = "favorites_table"

        /**
         * Built from MigrationObject's constructor, so each row yields one object with its fields
         * taken in column order.
         */
        internal val parser = rowParser(::MigrationObject)

        fun tableExists(db: SQLiteDatabase, tableName: String): Boolean {
            // True when any schema entry in sqlite_master has this table name, because the name is
            // placed directly into the where text.
            return db.select("sqlite_master").distinct().whereArgs("tbl_name = '$tableName'")
                    .exec { count > 0 }
        }

        fun renameToMigrated(db: SQLiteDatabase, tableName: String) {
            // After this the original name no longer exists, so callers check hasMigratedTable
            // before selecting from it.
            db.execSQL("ALTER TABLE $tableName RENAME TO ${tableName}_migrated")
        }

        fun hasMigratedTable(db: SQLiteDatabase, tableName: String): Boolean {
            return tableExists(db, "${tableName}_migrated")
        }

        // This columns existing in current db
        internal enum class COLUMNS_CURRENT_DB(val type: String) {
            INPUT_LANG_KEY("source_lang"),
            INPUT_TEXT("source_text"),
            OUTPUT_LANG_KEY("dest_lang"),
            OUTPUT_TEXT("dest_text"),
            CREATED_AT("created"),
            RESPONSE("response")
        }


    }

}
