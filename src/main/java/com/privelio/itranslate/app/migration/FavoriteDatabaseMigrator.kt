/*
 * Copies the rows of the legacy favorites table into the favorites store opened through
 * FavoriteStoreHelper. It then renames the legacy table so later runs find it marked as migrated.
 * migrate reads every legacy row oldest first and resolves both language strings to dialects. It
 * inserts each row inside one transaction and returns one message for each row it could not write.
 * isMigrated is the guard: it is true only once the renamed table exists.
 */
package com.privelio.itranslate.app.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.favorite.FavoriteStoreHelper
import com.privelio.itranslate.app.favorite.FavoriteStoreHelper.Companion.COLUMNS
import com.privelio.itranslate.app.migration.HistoryAndFavoritesDatabaseMigrator.Companion.COLUMNS_CURRENT_DB
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.jetbrains.anko.db.transaction

class FavoriteDatabaseMigrator(
        context: Context,
        val db: SQLiteDatabase,
        val dialectDataSource: DialectDataSource
) {
    private val favoriteStoreHelper = FavoriteStoreHelper(context)

    /**
     * True once favorites_table_migrated exists in db.
     */
    fun isMigrated() =
            HistoryAndFavoritesDatabaseMigrator.isMigrated(db, HistoryAndFavoritesDatabaseMigrator.favoritesTableName)

    fun migrate(): List<String> {
        // When the table is already migrated, nothing is read, and the empty list means no
        // failures.
        if (isMigrated()) return ArrayList()

        val migrationObjects = db
                .select(HistoryAndFavoritesDatabaseMigrator.favoritesTableName)
                .orderBy(COLUMNS_CURRENT_DB.CREATED_AT.type, SqlOrderDirection.ASC)
                .exec { parseList(HistoryAndFavoritesDatabaseMigrator.migrationObjectParser) }

        // An empty legacy table returns before the rename, so the table stays unmarked and is read
        // again on the next call.
        if (migrationObjects.isEmpty()) return ArrayList()

        val failures = ArrayList<String>()
        // use closes the helper's database once the transaction ends. A row that fails to insert
        // gives a negative id rather than throwing, so the other rows still commit.
        favoriteStoreHelper.writableDatabase.use {
            it.transaction {
                migrationObjects.forEach {

                    val sourceDialect = dialectDataSource.dialectForString(it.inputLang)
                    val destDialect = dialectDataSource.dialectForString(it.destLang)

                    // Short-circuit order lets the insert use both dialects as non-null. An
                    // unknown language string records a failure without inserting.
                    if (sourceDialect == null ||
                            destDialect == null ||
                            insert(FavoriteStoreHelper.tableName,
                                    COLUMNS.CREATED_AT.columnName to it.created,
                                    COLUMNS.TEXT.columnName to it.inputText,
                                    COLUMNS.TRANSLATED.columnName to it.destText,
                                    COLUMNS.RESULT.columnName to it.response,
                                    COLUMNS.SOURCE.columnName to sourceDialect.key.value,
                                    COLUMNS.TARGET.columnName to destDialect.key.value,
                                    COLUMNS.INPUT_TYPE.columnName to Translation.InputType.WIDGET.value) < 0)
                        failures.add("Failed to migrate favorite entry: $it")
                }
            }
        }

        // Runs even when some rows failed, so those rows are not tried again.
        HistoryAndFavoritesDatabaseMigrator.renameToMigrated(db, HistoryAndFavoritesDatabaseMigrator.favoritesTableName)

        return failures
    }
}
