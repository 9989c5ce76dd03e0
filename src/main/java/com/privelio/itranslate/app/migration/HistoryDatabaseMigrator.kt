/*
 * Copies the rows of the legacy history table into the translation history store opened through
 * TranslationHistoryStoreHelper. It then renames the legacy table so isMigrated reports true on
 * later runs. migrate reads every legacy row oldest first with the shared row parser and maps both
 * language strings to dialects through dialectDataSource. It writes each row inside one
 * transaction on the store's database. Each row is stored with the WIDGET input type and the TEXT
 * translation type. The returned list holds a message for each row whose insert gave a negative
 * id.
 */
package com.privelio.itranslate.app.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import com.privelio.itranslate.app.history.TranslationHistoryStoreHelper
import com.privelio.itranslate.app.migration.HistoryAndFavoritesDatabaseMigrator.Companion.COLUMNS_CURRENT_DB
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.transaction

class HistoryDatabaseMigrator(
        context: Context,
        val db: SQLiteDatabase,
        val dialectDataSource: DialectDataSource
) {
    private val historyStoreHelper = TranslationHistoryStoreHelper(context)

    fun isMigrated() =
        HistoryAndFavoritesDatabaseMigrator.isMigrated(db, HistoryAndFavoritesDatabaseMigrator.historyTableName)

    fun migrate(): List<String> {
        // After the rename, history_table no longer exists under its old name, so returning early
        // avoids querying a missing table.
        if (isMigrated()) return ArrayList()

        // Ascending created order makes the rows go into the new store oldest first.
        val migrationObjects = db
                .select(HistoryAndFavoritesDatabaseMigrator.historyTableName)
                .orderBy(COLUMNS_CURRENT_DB.CREATED_AT.type, SqlOrderDirection.ASC)
                .exec { parseList(HistoryAndFavoritesDatabaseMigrator.migrationObjectParser) }

        // Returning here skips the rename, so an empty table is read again on the next call.
        if (migrationObjects.isEmpty()) return ArrayList()

        val failures = ArrayList<String>()
        // The writable database is closed after the transaction. Negative insert results do not
        // throw, so rows that were written still commit.
        historyStoreHelper.writableDatabase.use {
            it.transaction {
                migrationObjects.forEach {

                    val sourceDialect = dialectDataSource.dialectForString(it.inputLang)
                    val destDialect = dialectDataSource.dialectForString(it.destLang)

                    // && short-circuits, so the insert sees both dialects as non-null. Its result
                    // is the new row id, which is negative when SQLite could not write the row.
                    if (sourceDialect != null &&
                            destDialect != null &&
                            insert(TranslationHistoryStoreHelper.tableName,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.CREATED_AT.columnName to it.created,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.TEXT.columnName to it.inputText,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.TRANSLATED.columnName to it.destText,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.RESULT.columnName to it.response,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.SOURCE.columnName to sourceDialect.key.value,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.TARGET.columnName to destDialect.key.value,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.INPUT_TYPE.columnName to Translation.InputType.WIDGET.value,
                                    TranslationHistoryStoreHelper.Companion.COLUMNS.TRANSLATION_TYPE.columnName to Translator.Store.Type.TEXT.type) < 0)
                        failures.add("Failed to migrate favorite entry: $it")
                }
            }
        }

        // Runs even if some rows failed, so failed rows are not tried again.
        HistoryAndFavoritesDatabaseMigrator.renameToMigrated(db, HistoryAndFavoritesDatabaseMigrator.historyTableName)

        return failures
    }
}
