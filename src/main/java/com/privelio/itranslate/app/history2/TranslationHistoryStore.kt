/*
 * Keeps a capped, newest-first history of text translations in the table that
 * HistoryDatabaseHelper defines. saveTranslation builds a TextRecord and skips the write when the
 * record matches the newest row. Otherwise it prunes old rows so the table stays within
 * historyLimit, then inserts the new row. Reads go through rowParser, ordered by descending id.
 * Each operation opens its own handle from dbHelper and closes it through use or a finally block,
 * and writes report their outcome through onSuccess and onFailure callbacks.
 */
package com.privelio.itranslate.app.history2

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import java.util.Date
import javax.inject.Inject
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SqlOrderDirection.DESC
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseSingle
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

class TranslationHistoryStore(
        context: Context,
        private val dialectDataSource: DialectManager,
        private val historyLimit: Int
) : Translator.Store {

    @Inject
    constructor(context: Context, dialectDataSource: DialectManager) : this(context, dialectDataSource, 200)

    private val dbHelper = HistoryDatabaseHelper(context)

    // Maps a history row to a record; unknown enum values fall back to WIDGET / TEXT
    val rowParser: RowParser<TextRecord> = rowParser { id: Long, text: String, translated: String, result: String?,
                                                      createdAt: Long, source: String, inputType: Int,
                                                      translationType: Int, target: String ->
        var input = Translation.InputType.fromValue(inputType)
        if (input == null) {
            Log.w("TranslationHistoryStore", "Translation.InputType $inputType missing in Enum. .WIDGET as fallback")
            input = Translation.InputType.WIDGET
        }
        var storeType = Translator.Store.Type.fromType(translationType)
        if (storeType == null) {
            Log.w("TranslationHistoryStore", "Translator.Store.Type $translationType missing in Enum. .TEXT as fallback")
            storeType = Translator.Store.Type.TEXT
        }
        // Lambda parameters bind to columns by position, so their order must follow the Column
        // enum order used in CREATE TABLE. createdAt holds the epoch milliseconds written by
        // saveTranslation.
        TextRecord(id, text, translated, result ?: "", Date(createdAt), source, input, storeType, target)
    }

    private fun deleteExcessRecords() {
        // Finds the id of the historyLimit-th newest row, because the later limit call sets offset
        // historyLimit - 1 and count 1. With a cap of 200 and 250 rows, it skips the 199 highest
        // ids and returns the 200th. With 150 rows, no row is found and nothing is deleted.
        val firstIdToDelete = dbHelper.readableDatabase.use {
            it.select(HistoryDatabaseHelper.tableName, HistoryDatabaseHelper.Companion.Column.ID.columnName)
                    .limit(1)
                    .orderBy(HistoryDatabaseHelper.Companion.Column.ID.columnName, DESC)
                    .limit(historyLimit - 1, 1)
                    .exec {
                        if (count > 0) {
                            moveToFirst()
                            getLong(getColumnIndex(HistoryDatabaseHelper.Companion.Column.ID.columnName))
                        } else {
                            null
                        }
                    }
        }
        // Removing that id and every lower one leaves historyLimit - 1 rows, so the insert that
        // follows brings the table back to the cap.
        if (firstIdToDelete != null) {
            deleteRecordsUpTo(firstIdToDelete)
        }
    }

    private fun deleteRecordsUpTo(firstId: Long) {
        dbHelper.writableDatabase.use {
            // Anko substitutes the paired value for {firstIdToDelete}, so the condition becomes id
            // <= firstId.
            it.delete(HistoryDatabaseHelper.tableName,
                    "${HistoryDatabaseHelper.Companion.Column.ID.columnName} <= {firstIdToDelete}",
                    "firstIdToDelete" to firstId)
        }
    }

    /**
     * Returns the row with the highest id, or null when the table is empty.
     */
    private fun findLatestRecord(): TextRecord? {
        return dbHelper.readableDatabase.use {
            it.select(HistoryDatabaseHelper.tableName).limit(1)
                    .orderBy(HistoryDatabaseHelper.Companion.Column.ID.columnName, DESC)
                    .exec {
                        if (count == 1) {
                            parseSingle(rowParser)
                        } else {
                            null
                        }
                    }
        }
    }

    override fun saveTranslation(
            translation: TextTranslationResult,
            input: Translation.InputType,
            type: Translator.Store.Type,
            date: Date,
            onSuccess: () -> Unit,
            onFailure: (Exception) -> Unit
    ) {
        val record = TextRecord.FACTORY.create(translation, date, input, type, dialectDataSource)
        val latestRecord = findLatestRecord()
        // When TextRecord.matches reports the new record equal to the newest stored row, success
        // is reported without writing anything.
        if (latestRecord != null && record.matches(latestRecord)) {
            onSuccess()
        } else {
            // The lookup above and this pruning run outside the try block, so their exceptions
            // reach the caller rather than onFailure.
            deleteExcessRecords()

            val db = dbHelper.writableDatabase
            try {
                // No id is supplied, so SQLite assigns one above the remaining ids, which keeps
                // descending-id order equal to newest first.
                val rowId = db.insert(HistoryDatabaseHelper.tableName,
                        HistoryDatabaseHelper.Companion.Column.CREATED_AT.columnName to record.createdAt.time,
                        HistoryDatabaseHelper.Companion.Column.TEXT.columnName to record.text,
                        HistoryDatabaseHelper.Companion.Column.TRANSLATED.columnName to record.translated,
                        HistoryDatabaseHelper.Companion.Column.RESULT.columnName to record.result,
                        HistoryDatabaseHelper.Companion.Column.SOURCE.columnName to record.source,
                        HistoryDatabaseHelper.Companion.Column.TARGET.columnName to record.target,
                        HistoryDatabaseHelper.Companion.Column.INPUT_TYPE.columnName to record.inputType.value,
                        HistoryDatabaseHelper.Companion.Column.TRANSLATION_TYPE.columnName to record.translationType.type)
                // Insert signals a rejected row by returning -1 rather than by throwing, so this
                // turns the result into an exception that reaches onFailure.
                if (rowId == -1L) {
                    throw SQLiteException("Insert into ${HistoryDatabaseHelper.tableName} failed")
                }
                onSuccess()
            } catch (e: Exception) {
                onFailure(e)
            } finally {
                db.close()
            }
        }
    }

    fun clearAll(
            onSuccess: () -> Unit,
            onFailure: (Exception) -> Unit
    ) {
        val db = dbHelper.writableDatabase
        try {
            // Without a where clause, every row is removed, but the table itself stays.
            db.delete(HistoryDatabaseHelper.tableName)
            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        } finally {
            db.close()
        }
    }

    fun deleteRecord(
            textRecord: TextRecord,
            onSuccess: () -> Unit,
            onFailure: (Exception) -> Unit
    ) {
        val db = dbHelper.writableDatabase
        try {
            // Matches on id only, so an id with no row deletes nothing and still calls onSuccess.
            db.delete(HistoryDatabaseHelper.tableName,
                    "${HistoryDatabaseHelper.Companion.Column.ID.columnName} = {idToDelete}",
                    "idToDelete" to textRecord.id)
            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        } finally {
            db.close()
        }
    }

    /**
     * An empty table yields an empty list.
     */
    fun getAllRecords(): List<TextRecord> {
        return dbHelper.readableDatabase.use {
            it.select(HistoryDatabaseHelper.tableName)
                    .orderBy(HistoryDatabaseHelper.Companion.Column.ID.columnName, DESC)
                    .exec { parseList(rowParser) }
        }
    }

}
