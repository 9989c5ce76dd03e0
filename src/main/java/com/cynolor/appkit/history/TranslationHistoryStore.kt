/*
 * Keeps a capped SQLite history of text translations as the store behind a Translator. Saving
 * builds a TextRecord and skips the write when it matches the newest row. Otherwise it trims old
 * rows and inserts, reporting the outcome through callbacks rather than exceptions. Reads turn
 * rows back into TextRecords through one positional parser. Each method opens its own database
 * handle from the shared helper and closes it before returning.
 */
package com.cynolor.appkit.history

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log
import com.cynolor.appkit.history.TranslationHistoryStoreHelper.Companion.COLUMNS
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseSingle
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select
import java.util.Date

/**
 * Internal translation history that can be added to an [Translator]
 * Saves the [TextRecord] into a separate sqlite database
 */
class TranslationHistoryStore(
    context: Context,
    private val dialectDataSource: DialectDataSource,
    private val maxEntries: Int = 200) : Translator.Store {

    private val helper = TranslationHistoryStoreHelper(context)

    /**
     * Columns are bound by position, not name, so the parameter order must match the COLUMNS order
     * the table was created with; a NULL result becomes an empty string.
     */
    private val parser = rowParser { id: Long, text: String, translated: String, result: String?, createdAt: Long, source: String, inputType: Int, translationType: Int, target: String ->
        TextRecord(id,
            text,
            translated,
            result ?: "",
            Date(createdAt),
            source,
            inputType.toInputType(),
            translationType.toTranslationTypeStore(),
            target)
    }

    /**
     * A code the enum does not know yields WIDGET plus a warning, so one odd row does not break
     * reading the history.
     */
    private fun Int.toInputType(): Translation.InputType {
        val value = Translation.InputType.of(this)

        if (value == null) {
            Log.w("TranslationHistoryStore", "Translation.InputType $this missing in Enum. .WIDGET as fallback")
            return Translation.InputType.WIDGET
        }

        return value
    }

    /**
     * Same fallback for the translation type: unknown codes read as TEXT.
     */
    private fun Int.toTranslationTypeStore(): Translator.Store.Type {
        val value = Translator.Store.Type.of(this)

        if (value == null) {
            Log.w("TranslationHistoryStore", "Translator.Store.Type $this missing in Enum. .TEXT as fallback")
            return Translator.Store.Type.TEXT
        }
        return value
    }

    override fun saveTranslation(
        translation: TextTranslationResult,
        input: Translation.InputType,
        type: Translator.Store.Type,
        date: Date,
        onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit) {

        val record = TextRecord.create(translation, date, input, type, dialectDataSource)
        val lastHistoryEntry = lastHistoryEntry()

        // A record matching the newest row counts as already saved: onSuccess runs and nothing is
        // trimmed or inserted.
        if (lastHistoryEntry != null && record.isSameAs(lastHistoryEntry)) {
            onSuccess()
            return
        }
        // Trimming before the insert keeps the table at no more than maxEntries rows once the new
        // row is added.
        trimToMaxEntries()

        val database = helper.writableDatabase
        try {
            val rowId = database.insert(
                TranslationHistoryStoreHelper.tableName,
                COLUMNS.CREATED_AT.columnName to record.date.time,
                COLUMNS.TEXT.columnName to record.text,
                COLUMNS.TRANSLATED.columnName to record.translated,
                COLUMNS.RESULT.columnName to record.result,
                COLUMNS.SOURCE.columnName to record.source,
                COLUMNS.TARGET.columnName to record.target,
                COLUMNS.INPUT_TYPE.columnName to record.inputType.value,
                COLUMNS.TRANSLATION_TYPE.columnName to record.translationType.type
            )
            // insert reports failure as -1 instead of throwing; raising an exception routes it to
            // onFailure like other errors.
            if (rowId == -1L) {
                throw SQLiteException("Insert into ${TranslationHistoryStoreHelper.tableName} failed")
            }
            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        } finally {
            database.close()
        }
    }

    fun deleteRecord(textRecord: TextRecord, onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        val database = helper.writableDatabase

        try {
            // An id that no longer exists deletes nothing and still reports success, since the
            // affected row count is ignored.
            database.delete(
                TranslationHistoryStoreHelper.tableName,
                COLUMNS.ID.columnName + " = {idToDelete}",
                "idToDelete" to textRecord.id
            )

            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        } finally {
            database.close()
        }
    }

    fun deleteAll(onSuccess: () -> Unit, onFailure: (Exception) -> Unit) {
        val database = helper.writableDatabase

        try {
            database.delete(TranslationHistoryStoreHelper.tableName)
            onSuccess()
        } catch (e: Exception) {
            onFailure(e)
        } finally {
            database.close()
        }
    }

    fun getParser() = parser

    /**
     * Newest first, because a later insert gets a larger id.
     */
    fun getHistory(): List<TextRecord> {
        return helper.readableDatabase.use {
            it.select(TranslationHistoryStoreHelper.tableName)
                .orderBy(COLUMNS.ID.columnName, SqlOrderDirection.DESC)
                .exec {
                parseList(getParser())
            }
        }
    }

    private fun lastHistoryEntry(): TextRecord? {
        return helper.readableDatabase.use {
            it.select(TranslationHistoryStoreHelper.tableName)
                .limit(1)
                .orderBy(COLUMNS.ID.columnName, SqlOrderDirection.DESC)
                .exec {
                    // An empty table gives count 0, which yields null instead of calling
                    // parseSingle on no rows.
                    if (count == 1)
                        parseSingle(getParser())
                    else
                        null
                }
        }
    }

    /**
     * Finds the row at offset maxEntries - 1 counted from the newest, then deletes it and every
     * row with a smaller id. For example, with maxEntries 200 and ids 1..250, offset 199 lands on
     * id 51. Ids 1..51 are removed, leaving 199 rows, and the following insert makes 200. With
     * fewer than maxEntries rows the query is empty and nothing is deleted.
     */
    private fun trimToMaxEntries() {
        var idToDelete: Long? = null

        helper.readableDatabase.use {
            it.select(TranslationHistoryStoreHelper.tableName, COLUMNS.ID.columnName)
                .limit(1)
                .orderBy(COLUMNS.ID.columnName, SqlOrderDirection.DESC)
                .limit(maxEntries - 1, 1)
                .exec {
                    if (count > 0) {
                        moveToFirst()
                        idToDelete = getLong(getColumnIndex(COLUMNS.ID.columnName))
                    }
                }
        }

        idToDelete?.let { deleteRecordsFrom(it) }
    }

    private fun deleteRecordsFrom(firstIdToDelete: Long) {
        helper.writableDatabase.use {
            it.delete(TranslationHistoryStoreHelper.tableName,
                COLUMNS.ID.columnName + " <= {firstIdToDelete}",
                "firstIdToDelete" to firstIdToDelete)
        }
    }
}
