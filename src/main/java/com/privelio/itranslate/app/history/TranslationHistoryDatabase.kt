/*
 * Creates the SQLite database that keeps translation history in one table, whose columns and their
 * order come from the Column enum.
 */
package com.privelio.itranslate.app.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

internal class TranslationHistoryDatabase(context: Context) : ManagedSQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(buildCreateTableSql())
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only schema version 1 exists, so raising DATABASE_VERSION sends existing databases into
        // this method.
        throw UnsupportedOperationException("not implemented")
    }

    companion object {
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "GartaLorStore.db"

        private const val TABLE_NAME = "History"

        fun getTableName() = TABLE_NAME

        /**
         * Puts commas only between column definitions, giving for example CREATE TABLE History(id
         * INTEGER PRIMARY KEY,text TEXT,...,target TEXT).
         */
        fun buildCreateTableSql(): String {
            return StringBuilder()
                    .also { it.append("CREATE TABLE ${getTableName()}") }
                    .also { it.append("(") }
                    .also {
                        Column.values().forEachIndexed { index, column ->
                            if (index > 0) {
                                it.append(",")
                            }
                            it.append("${column.columnName} ${column.type}")
                        }
                    }
                    .also { it.append(")") }
                    .toString()
        }

        /**
         * Declaration order fixes the table's column order, which the store's positional row
         * parser relies on; createdAT holds milliseconds since the epoch, and the two type columns
         * hold the enums' numeric values.
         */
        internal enum class Column(val columnName: String, val type: String) {
            ID("id", "INTEGER PRIMARY KEY"),
            TEXT("text", "TEXT"),
            TRANSLATED("translated", "TEXT"),
            RESULT("result", "TEXT"),
            CREATED_AT("createdAT", "INTEGER"),
            SOURCE("source", "TEXT"),
            INPUT_TYPE("inputType", "INTEGER"),
            TRANSLATION_TYPE("translationType", "INTEGER"),
            TARGET("target", "TEXT")
        }
    }
}
