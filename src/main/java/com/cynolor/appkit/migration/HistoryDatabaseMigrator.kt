/*
 * Copies every row of the old history table into the database opened by
 * TranslationHistoryStoreHelper, then renames the old table so isMigrated reports true from then
 * on. The rows are read in ascending created order through the shared parser. Each row's input and
 * output language keys are resolved through the dialect source, and the rows are inserted inside a
 * single transaction. Rows with an unknown dialect are skipped without a message. Failed inserts
 * are returned as strings, which the combined migrator merges ahead of the favorites errors.
 */
package com.cynolor.appkit.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.cynolor.appkit.history.TranslationHistoryStoreHelper
import com.cynolor.appkit.migration.HistoryAndFavoritesDatabaseMigrator.Companion.COLUMNS_CURRENT_DB
import com.cynolor.appkit.migration.HistoryAndFavoritesDatabaseMigrator.Companion.hasMigratedTable
import com.cynolor.appkit.migration.HistoryAndFavoritesDatabaseMigrator.Companion.historyTableName
import com.cynolor.appkit.migration.HistoryAndFavoritesDatabaseMigrator.Companion.parser
import com.cynolor.appkit.migration.HistoryAndFavoritesDatabaseMigrator.Companion.renameToMigrated
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator

import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.transaction

class HistoryDatabaseMigrator(context: Context, val database: SQLiteDatabase, val dialectDataSource: DialectDataSource) {

    private val translationHistoryStoreHelper = TranslationHistoryStoreHelper(context)

    /**
     * Checks for "history_table_migrated", the name that renameToMigrated gives the table after a
     * completed run.
     */
    fun isMigrated(): Boolean {
        return hasMigratedTable(database, historyTableName)
    }

    fun migrate(): List<String> {
        if (isMigrated())
            return ArrayList()

        // The sort on the created column keeps inserts in the original creation order, and the
        // parser maps each row's columns by position into MigrationObject.
        val migrationHistroyList = database.select(historyTableName)
                .orderBy(COLUMNS_CURRENT_DB.CREATED_AT.type, SqlOrderDirection.ASC)
                .exec { parseList(parser) }

        // An empty table returns without renaming, so the table is read again on each later call.
        if (migrationHistroyList.size == 0)
            return ArrayList()

        val errorStrings = ArrayList<String>()

        // The helper's database is closed when the block ends, whether the transaction succeeds or
        // throws.
        translationHistoryStoreHelper.writableDatabase.use {

            // If any insert throws, the whole transaction rolls back and the rename below is never
            // reached.
            it.transaction {
                migrationHistroyList.forEach {
                    val inputDialect = dialectDataSource.dialectForKey(it.inputLang)
                    val destDialect = dialectDataSource.dialectForKey(it.destLang)

                    if (inputDialect==null || destDialect==null)
                        return@forEach // skip entries with unknown dialects

                    // Unlike favorites, history rows also get a translation type, fixed to TEXT.
                    // Every entry is tagged with the WIDGET input type whatever it was originally.
                    val values = arrayOf(
                            TranslationHistoryStoreHelper.Companion.COLUMNS.CREATED_AT.columnName to it.created,
                            TranslationHistoryStoreHelper.Companion.COLUMNS.TEXT.columnName to it.inputText,
                            TranslationHistoryStoreHelper.Companion.COLUMNS.TRANSLATED.columnName to it.destText,
                            TranslationHistoryStoreHelper.Companion.COLUMNS.RESULT.columnName to it.response,
                            TranslationHistoryStoreHelper.Companion.COLUMNS.SOURCE.columnName to inputDialect.key?.value,
                            TranslationHistoryStoreHelper.Companion.COLUMNS.TARGET.columnName to destDialect.key?.value,
                            TranslationHistoryStoreHelper.Companion.COLUMNS.INPUT_TYPE.columnName to Translation.InputType.WIDGET.value,
                            TranslationHistoryStoreHelper.Companion.COLUMNS.TRANSLATION_TYPE.columnName to Translator.Store.Type.TEXT.type
                    )
                    // SQLite returns a negative id when a row cannot be inserted; the loop records
                    // it and continues.
                    val id = insert(TranslationHistoryStoreHelper.tableName, *values)

                    if (id < 0) {
                        errorStrings += "Failed to migrate history entry: $it"
                    }
                }
            }
        }

        // The rename happens only after the helper database is closed and all inserts are
        // committed.
        renameToMigrated(database, historyTableName)

        // Rows skipped for an unknown dialect do not appear here, so an empty list does not mean
        // every old row was copied.
        return errorStrings
    }

}
