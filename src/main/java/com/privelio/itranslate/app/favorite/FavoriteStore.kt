/*
 * Reads and writes favorite records in the table defined by FavoriteDatabase, converting between
 * FavoriteRecord and column values. save, delete and clearAll write; getAll and findRecord read,
 * and both map rows back to records through the shared rowParser and toRecord. Each method opens a
 * database handle inside Kotlin's use, which closes it when the block ends, so no connection is
 * held between calls. The DialectDataSource is needed only to serialize translation results when
 * records are built.
 */
package com.privelio.itranslate.app.favorite

import android.content.Context
import android.util.Log
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translation.InputType
import java.util.Date
import org.jetbrains.anko.db.RowParser
import org.jetbrains.anko.db.SqlOrderDirection
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.parseSingle
import org.jetbrains.anko.db.rowParser
import org.jetbrains.anko.db.select
import timber.itranslate.TimberLogger

class FavoriteStore(context: Context, private val dialectDataSource: DialectDataSource) {

    private val database = FavoriteDatabase(context)

    /**
     * Parameters follow the table's column order because rows are selected with no column list.
     * SQLite INTEGER columns arrive as Long, and only result is nullable, so a null in any other
     * column makes the parse fail.
     */
    private val rowParser: RowParser<FavoriteRecord> = rowParser { id: Long, text: String, translated: String, result: String?, createdAt: Long, source: String, inputType: Long, target: String ->
        toRecord(id, text, translated, result, createdAt, source, inputType, target)
    }
    private var listeners = ArrayList<Any>()

    fun save(
            result: TextTranslationResult,
            inputType: Translation.InputType,
            date: Date,
            onSuccess: () -> Unit,
            onFailure: (Any) -> Unit) {

        val favorite = FavoriteRecord.fromTranslation(result, date, inputType, dialectDataSource)

        // Errors raised while opening the database happen outside the try below, so they reach the
        // caller instead of onFailure.
        database.writableDatabase.use {
            try {
                // id is left out so SQLite assigns it; createdAt is stored as epoch milliseconds
                // and inputType as its integer value.
                val rowId = it.insert(FavoriteDatabase.tableName,
                        FavoriteDatabase.Companion.Column.CREATED_AT.columnName to favorite.createdAt.time,
                        FavoriteDatabase.Companion.Column.TEXT.columnName to favorite.text,
                        FavoriteDatabase.Companion.Column.TRANSLATED.columnName to favorite.translated,
                        FavoriteDatabase.Companion.Column.RESULT.columnName to favorite.result,
                        FavoriteDatabase.Companion.Column.SOURCE.columnName to favorite.source,
                        FavoriteDatabase.Companion.Column.TARGET.columnName to favorite.target,
                        FavoriteDatabase.Companion.Column.INPUT_TYPE.columnName to favorite.inputType.value)
                favorite.copy(rowId).also {
                    listeners
                            .forEach { _ ->
                            }
                }
                onSuccess()
            } catch (it: Exception) {
                // onFailure receives the message text here, whereas clearAll passes the exception
                // itself.
                onFailure(it.message ?: "Unkown saving error")
            }
        }
    }

    fun delete(favorite: FavoriteRecord) {
        database.writableDatabase.use {
            // Matches by id alone, so a record still carrying the -1 id from fromTranslation
            // deletes nothing; failures are not caught here.
            it.delete(FavoriteDatabase.tableName, "${FavoriteDatabase.Companion.Column.ID.columnName} = {id}", "id" to favorite.id)
            listeners.forEach { _ ->
            }
        }
    }

    fun clearAll(onSuccess: () -> Unit, onFailure: (Any) -> Unit) {
        database.writableDatabase.use {
            try {
                // With no where clause, every favorite row is removed, while the table itself
                // remains.
                it.delete(FavoriteDatabase.tableName)
                onSuccess()
            } catch (it: Exception) {
                onFailure(it)
            }
        }
    }

    fun getAll(): List<FavoriteRecord> {
        return database.readableDatabase.use {
            val rslt = it.select(FavoriteDatabase.tableName)
                    .orderBy(FavoriteDatabase.Companion.Column.ID.columnName, SqlOrderDirection.DESC)
                    .exec {
                        parseList(rowParser)
                    }
            rslt
        }
    }

    /**
     * Matches on text, translated, source and target only, so input and the Date() do not affect
     * the query. Values are compared exactly, including case, % and _.
     */
    fun findRecord(translation: TextTranslationResult, input: Translation.InputType): FavoriteRecord? {
        // Builds a record only to get the same text and dialect key values that save would store,
        // so the lookup compares like with like.
        val favorite = FavoriteRecord.fromTranslation(translation, Date(), input, dialectDataSource)
        try {
            return database.readableDatabase.use {
                val rslt: FavoriteRecord? = it.select(FavoriteDatabase.tableName)
                        .whereArgs("(${FavoriteDatabase.Companion.Column.TEXT.columnName} = {text}) " +
                                "and (${FavoriteDatabase.Companion.Column.TRANSLATED.columnName} = {translated})" +
                                "and (${FavoriteDatabase.Companion.Column.TARGET.columnName} = {target})" +
                                "and (${FavoriteDatabase.Companion.Column.SOURCE.columnName} = {source})"
                                ,
                                "text" to favorite.text,
                                "translated" to favorite.translated,
                                "target" to favorite.target,
                                "source" to favorite.source)
                        .exec {
                            // save never checks for duplicates, so two matching rows are possible;
                            // parseSingle then throws, and the catch below returns null.
                            if (count > 0) {
                                parseSingle(rowParser)
                            } else {
                                null
                            }
                        }

                rslt
            }
        } catch (ex: Exception) {
            TimberLogger.error(ex)
            return null
        }
    }

    private fun toRecord(
            id: Long, text: String, translated: String, result: String?, createdAt: Long, source: String, inputType: Long, target: String): FavoriteRecord {
        // When findByValue gives null for the stored integer, the row is still read: a warning is
        // logged and WIDGET is used.
        val inputTypeEnum: InputType? = Translation.InputType.findByValue(inputType.toInt())
        if (inputTypeEnum == null) {
            Log.w("TranslationHistoryStore", "Translation.InputType $inputType missing in Enum. .WIDGET as fallback")
        }
        // createdAt milliseconds become a Date again, and a null result column becomes an empty
        // string, matching how fromTranslation fills these fields.
        return FavoriteRecord(
                id,
                text,
                translated,
                result ?: "",
                Date(createdAt),
                source,
                inputTypeEnum ?: InputType.WIDGET,
                target)
    }
}
