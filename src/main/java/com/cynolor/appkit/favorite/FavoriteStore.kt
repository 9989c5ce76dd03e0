/*
 * Keeps favourite translations in a local SQLite table and tells registered observers when one is
 * added or removed. Writes build a FavoriteRecord from a translation result and insert its fields
 * column by column. Observers then get that record carrying its new row id. Reads turn rows back
 * into records through the shared parser. Each method opens its own database handle from the
 * helper and closes it before returning. Callbacks run synchronously on the calling thread.
 */
package com.cynolor.appkit.favorite

import android.content.Context
import android.util.Log

import com.cynolor.appkit.favorite.FavoriteStoreHelper.Companion.COLUMNS
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation

import java.util.Date

import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseSingle
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

class FavoriteStore(
    context: Context,
    private val dialectDataSource: DialectDataSource
) {

    interface FavoriteObserver {

        fun onFavoriteAdded(record: FavoriteRecord)

        fun onFavoriteRemoved(record: FavoriteRecord)
    }

    private var observers = ArrayList<FavoriteObserver>()
    private val helper      = FavoriteStoreHelper(context)
    /**
     * rowParser maps columns by position, so these parameters must follow the COLUMNS declaration
     * order that CREATE TABLE uses: id, text, translated, result, createdAt, source, inputType,
     * target.
     */
    val parser: RowParser<FavoriteRecord> = rowParser { id: Long, text: String, translated: String, result: String?, createdAt: Long, source: String, inputType: Int, target: String ->
        var type = Translation.InputType.fromValue(inputType)
        // An unknown stored input type value falls back to WIDGET, so the whole read still
        // succeeds.
        if (type == null) {
            Log.w("TranslationHistoryStore", "Translation.InputType $inputType missing in Enum. .WIDGET as fallback")
            type = Translation.InputType.WIDGET
        }
        // A NULL result column becomes an empty string, matching what fromTranslation stores.
        FavoriteRecord(id, text, translated, result ?: "", Date(createdAt), source, type, target)
    }

    fun save(translation: TextTranslationResult,
             input: Translation.InputType,
             date: Date,
             onSuccess: () -> Unit,
             onFailure: (String) -> Unit) {

        val record = FavoriteRecord.fromTranslation(translation, date, input, dialectDataSource)
        val db = helper.writableDatabase
        try {
            // insert returns the row id, which replaces the -1 placeholder from fromTranslation in
            // the copy sent to observers.
            val id = db.insert(FavoriteStoreHelper.tableName,
                    COLUMNS.CREATED_AT.columnName   to record.createdAt.time,
                    COLUMNS.TEXT.columnName         to record.text,
                    COLUMNS.TRANSLATED.columnName   to record.translated,
                    COLUMNS.RESULT.columnName       to record.result,
                    COLUMNS.SOURCE.columnName       to record.source,
                    COLUMNS.TARGET.columnName       to record.target,
                    COLUMNS.INPUT_TYPE.columnName   to record.inputType.value
            )
            val savedRecord = record.copy(
                id = id
            )
            // Observers are notified before onSuccess, and an exception thrown by an observer ends
            // up in onFailure.
            observers.forEach {
                it.onFavoriteAdded(savedRecord)
            }
            onSuccess()
        } catch (ex: Exception) {
            onFailure(ex.message ?: "Unkown saving error")
        } finally {
            // The handle is closed whether the insert succeeded or failed.
            db.close()
        }
    }

    /**
     * Deletes every row with no where clause. Observers are not notified.
     */
    fun clear(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {

        val db = helper.writableDatabase

        try {
            db.delete(FavoriteStoreHelper.tableName)
            onSuccess()
        } catch(ex: Exception) {
            onFailure(ex)
        } finally {
            db.close()
        }
    }

    /**
     * Matches on id alone, so a record from fromTranslation with id -1 removes no row. Observers
     * are still told it was removed.
     */
    fun delete(record: FavoriteRecord) {
        helper.writableDatabase.use {
            // Anko fills the {id} placeholder from the named "id" argument.
            it.delete(FavoriteStoreHelper.tableName,"${COLUMNS.ID.columnName} = {id}",
                    "id" to record.id)
            observers.forEach { it.onFavoriteRemoved(record) }
        }
    }

    /**
     * The query leaves out inputType and result, so a favourite saved with another input type is
     * still found. Date() only fills the record and is not part of the query.
     */
    fun find(translation: TextTranslationResult, input: Translation.InputType): FavoriteRecord? {
        val record = FavoriteRecord.fromTranslation(translation, Date(), input, dialectDataSource)
        // Values are compared exactly, including case, % and _. No match returns
        // null. More than one match makes parseSingle throw.
        return helper.readableDatabase.use { db ->
            db.select(FavoriteStoreHelper.tableName).
            whereArgs("(${COLUMNS.TEXT.columnName} = {text}) and " +
                    "(${COLUMNS.TRANSLATED.columnName} = {translated})and " +
                    "(${COLUMNS.TARGET.columnName} = {target})and " +
                    "(${COLUMNS.SOURCE.columnName} = {source})",
                    "text" to record.text,
                    "translated" to record.translated,
                    "target" to record.target,
                    "source" to record.source
            ).
            exec { if (count > 0) parseSingle(parser) else null }
        }
    }

    /**
     * Sorted by id in descending order, not by createdAt.
     */
    fun getAll(): List<FavoriteRecord> {
        return helper.readableDatabase.use {
            it.select(FavoriteStoreHelper.tableName).
                orderBy(COLUMNS.ID.columnName, SqlOrderDirection.DESC).
                exec { parseList(parser) }
        }
    }
}
