/*
 * Saves text translations into the history table, and reads, lists and deletes them. A save builds
 * a record and skips the insert when the record matches the newest stored one. Otherwise it trims
 * the table so that at most maxRecords rows remain after the insert, and then inserts. Results go
 * to the success or failure callback. Stored rows come back through a positional row parser that
 * rebuilds records and replaces unknown enum values with fallbacks. Each operation opens a
 * database handle and closes it when done.
 */
package com.privelio.itranslate.app.history

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.util.Log
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import com.privelio.itranslate.app.history.TranslationHistoryDatabase.Companion.Column
import java.util.Date
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseSingle
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select

class TranslationHistoryStore @JvmOverloads constructor(context: Context,
                                       private val dialectDataSource: DialectDataSource,
                                       private val maxRecords: Int = 200) : Translator.Store {

    private val database = TranslationHistoryDatabase(context)
    override fun save(translation: TextTranslationResult, input: Translation.InputType, type: Translator.Store.Type, date: Date, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        val record = TextRecord.fromTranslation(translation, date, input, type, dialectDataSource)
        // The newest row is the one with the highest id; if its content matches, onSuccess is
        // called and nothing is written, so repeating a translation adds no duplicate entry.
        val last = getLatestRecord()
        last?.let {
            if (record.matchesContent(last)) {
                onSuccess()
                return
            }
        }
        // Runs before the try block, so an exception raised here reaches the caller rather than
        // onFailure.
        trimOldRecords()
        with(database.writableDatabase) {
            try {
                // The id column is left out so SQLite assigns it; the date is stored as
                // milliseconds and both types as their numeric values.
                val rowId = insert(TranslationHistoryDatabase.getTableName(),
                        Column.CREATED_AT.columnName to record.createdAt.time,
                        Column.TEXT.columnName to record.text,
                        Column.TRANSLATED.columnName to record.translated,
                        Column.RESULT.columnName to record.result,
                        Column.SOURCE.columnName to record.source,
                        Column.TARGET.columnName to record.target,
                        Column.INPUT_TYPE.columnName to record.inputType.value,
                        Column.TRANSLATION_TYPE.columnName to record.translationType.type)
                // insert reports failure by returning -1 rather than throwing, so the failure is
                // turned into an exception that reaches onFailure.
                if (rowId == -1L) {
                    throw SQLiteException("Insert into ${TranslationHistoryDatabase.getTableName()} failed")
                }
                onSuccess()
            } catch (e: Exception) {
                onFailure(e)
            } finally {
                close()
            }
        }
    }

    // Deletes every record from the (maxRecords)-th newest one downwards
    private fun trimOldRecords() {
        var firstIdToDelete: Long? = null
        database.readableDatabase.use {
            // The later limit(offset, count) replaces limit(1), so this reads the id at offset
            // maxRecords - 1 counted from the newest. With maxRecords = 200 that is the 200th
            // newest id, and deleting it and every lower id leaves 199 rows, or 200 after the
            // insert.
            it.select(TranslationHistoryDatabase.getTableName(), Column.ID.columnName)
                    .limit(1)
                    .orderBy(Column.ID.columnName, SqlOrderDirection.DESC)
                    .limit(maxRecords - 1, 1)
                    .exec {
                        // With fewer than maxRecords rows the cursor is empty and nothing is
                        // deleted.
                        if (count > 0) {
                            firstIdToDelete = readFirstId()
                        }
                    }
        }
        firstIdToDelete?.let { deleteUpTo(it) }
    }

    private fun Cursor.readFirstId(): Long {
        moveToFirst()
        return getLong(getColumnIndex(Column.ID.columnName))
    }

    private fun deleteUpTo(firstIdToDelete: Long) {
        database.writableDatabase.use {
            // Anko fills the {firstIdToDelete} placeholder from the named pair, so every row whose
            // id is at or below the given one is removed.
            it.delete(TranslationHistoryDatabase.getTableName(),
                    "${Column.ID.columnName} <= {firstIdToDelete}",
                    "firstIdToDelete" to firstIdToDelete
            )
        }
    }

    /**
     * Parameters are matched by position, so their order must follow the table's column order from
     * the Column enum; result may be null, and the integer columns arrive as Long.
     */
    private val rowParser: RowParser<TextRecord> = rowParser { id: Long,
                                        text: String,
                                        translated: String,
                                        result: String?,
                                        createdAt: Long,
                                        source: String,
                                        inputType: Long,
                                        translationType: Long,
                                        target: String ->
        buildRecord(id, text, translated, result, createdAt, source, inputType, translationType, target)
    }

    private fun Cursor.parseRecords(): List<TextRecord> {
        return parseList(rowParser)
    }

    private fun getLatestRecord(): TextRecord? {
        return database.readableDatabase.use {
            // An empty table gives an empty cursor, and parseSingleRecord then returns null.
            it.select(TranslationHistoryDatabase.getTableName())
                    .limit(1)
                    .orderBy(Column.ID.columnName, SqlOrderDirection.DESC)
                    .exec {
                        parseSingleRecord()
                    }
        }
    }

    private fun Cursor.parseSingleRecord(): TextRecord? {
        return if (count == 1) {
            parseSingle(rowParser)
        } else {
            null
        }
    }

    private fun buildRecord(id: Long,
                            text: String,
                            translated: String,
                            result: String?,
                            createdAt: Long,
                            source: String,
                            inputType: Long,
                            translationType: Long,
                            target: String): TextRecord {
        // An input type value that has no enum entry is logged and read as WIDGET, so the row is
        // still returned; translation types fall back to TEXT in the same way.
        val type = Translation.InputType.findByValue(inputType.toInt()) ?: run {
            Log.w("TranslationHistoryStore", "Translation.InputType $inputType missing in Enum. .WIDGET as fallback")
            Translation.InputType.WIDGET
        }
        val translationStoreType = Translator.Store.Type.fromValue(translationType.toInt()) ?: run {
            Log.w("TranslationHistoryStore", "Translator.Store.Type $translationType missing in Enum. .TEXT as fallback")
            Translator.Store.Type.TEXT
        }
        return TextRecord(id = id,
                text = text,
                translated = translated,
                result = result
                        ?: "",
                createdAt = Date(createdAt),
                source = source,
                inputType = type,
                translationType = translationStoreType,
                target = target
        )
    }

    fun clear(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        with(database.writableDatabase) {
            try {
                // With no where clause, every history row is removed.
                delete(TranslationHistoryDatabase.getTableName())
                onSuccess()
            } catch (e: Exception) {
                onFailure(e)
            } finally {
                close()
            }
        }
    }

    fun delete(textRecord: TextRecord, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        with(database.writableDatabase) {
            try {
                // Matches by id only; a record built by fromTranslation still carries id -1 and
                // matches no row, yet onSuccess is called anyway.
                delete(TranslationHistoryDatabase.getTableName(),
                        "${Column.ID.columnName} = {idToDelete}",
                        "idToDelete" to textRecord.id
                )
                onSuccess()
            } catch (e: Exception) {
                onFailure(e)
            } finally {
                close()
            }
        }
    }

    fun getAll(): List<TextRecord> {
        var records: List<TextRecord> = listOf()
        database.readableDatabase.use {
            // Rows come newest first by id; an empty table gives an empty list.
            records = it.select(TranslationHistoryDatabase.getTableName())
                    .orderBy(Column.ID.columnName, SqlOrderDirection.DESC)
                    .exec {
                        parseRecords()
                    }
        }
        return records
    }
}
