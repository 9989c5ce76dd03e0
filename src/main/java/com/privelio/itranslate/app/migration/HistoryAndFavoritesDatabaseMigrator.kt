/*
 * Coordinates the one-time move of the legacy history and favorites tables into the new stores,
 * and holds the helpers that both migrators share. migrate runs the history migrator before the
 * favorites migrator on the same source database. It joins their failure messages in that order.
 * The companion keeps the legacy table and column names and the row parser. It also does the
 * rename to "_migrated" that makes each migration run only once.
 */
package com.privelio.itranslate.app.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.DialectDataSource
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

class HistoryAndFavoritesDatabaseMigrator(
        private val context: Context,
        val db: SQLiteDatabase,
        val dialectDataSource: DialectDataSource
) {
    private val historyMigrator = HistoryDatabaseMigrator(context, db, dialectDataSource)
    private val favoriteMigrator = FavoriteDatabaseMigrator(context, db, dialectDataSource)

    // Row of the legacy history and favorites tables
    data class MigrationObject(
            val id: Long,
            val inputLang: String,
            val destLang: String,
            val inputText: String,
            val destText: String,
            val created: Long,
            val response: String?)

    fun migrate(): List<String> {

        // If this call throws, the favorites migration does not run.
        val failuresHistory = historyMigrator.migrate()
        val failuresFavorites = favoriteMigrator.migrate()

        val failures = ArrayList<String>()
        failures.addAll(failuresHistory)
        failures.addAll(failuresFavorites)

        return failures
    }

    companion object {
        /**
         * Names of the legacy columns, held in type. The shown code orders by CREATED_AT only.
         */
        enum class COLUMNS_CURRENT_DB(val type: String) {
            INPUT_LANG_KEY("source_lang"),
            INPUT_TEXT("source_text"),
            OUTPUT_LANG_KEY("dest_lang"),
            OUTPUT_TEXT("dest_text"),
            CREATED_AT("created"),
            RESPONSE("response")
        }

        val historyTableName = "history_table"
        val favoritesTableName = "favorites_table"

        /**
         * Binds the selected columns by position to the seven constructor parameters. The legacy
         * table's column order must therefore match id, inputLang, destLang, inputText, destText,
         * created, response.
         */
        val migrationObjectParser: RowParser<MigrationObject> = rowParser(::MigrationObject)

        /**
         * Runs a DISTINCT query on sqlite_master and is true when at least one row has that
         * tbl_name.
         */
        fun tableExists(db: SQLiteDatabase, tableName: String) =
                db.select("sqlite_master")
                        .distinct()
                        .whereArgs("tbl_name = '$tableName'")
                        .exec{ count > 0 }


        fun renameToMigrated(db: SQLiteDatabase, tableName: String) {
            // For example, history_table becomes history_table_migrated, which isMigrated then
            // finds.
            db.execSQL("ALTER TABLE $tableName RENAME TO ${tableName}_migrated")
        }

        fun isMigrated(db: SQLiteDatabase, tableName: String) =
                tableExists(db, "${tableName}_migrated")
    }
}
