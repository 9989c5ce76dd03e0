/*
 * Defines the SQLite schema for the translation history table and creates it when the database is
 * first opened. The Column enum supplies both the column names and their SQL types:
 * buildCreateTableSql joins its entries in declaration order into one CREATE TABLE statement,
 * which onCreate runs. The store code then refers to columns through the same enum. The schema is
 * at version 1.
 */
package com.privelio.itranslate.app.history2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class HistoryDatabaseHelper(context: Context) : ManagedSQLiteOpenHelper((context), DATABASE_NAME, null, DATABASE_VERSION) {

    companion object {

        private val DATABASE_VERSION = 1
        private val DATABASE_NAME = "GartaLorStore.db"
        private val TABLE_NAME = "History"

        val tableName get() = TABLE_NAME

        enum class Column(val columnName: String, val type: String) {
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

        /**
         * Joins the entries in enum order, with commas and no spaces, for example CREATE TABLE
         * History(id INTEGER PRIMARY KEY,text TEXT,...,target TEXT). That order is also the order
         * of the columns that a plain select returns.
         */
        fun buildCreateTableSql(): String {
            return StringBuilder().apply {
                append("CREATE TABLE $tableName")
                append("(")
                Column.values().forEachIndexed { index, column ->
                    if (index > 0) {
                        append(",")
                    }
                    append("${column.columnName} ${column.type}")
                }
                append(")")
            }.toString()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(buildCreateTableSql())
    }

    override fun onUpgrade(
            db: SQLiteDatabase,
            oldVersion: Int,
            newVersion: Int
    ) {
        throw UnsupportedOperationException("not implemented")
    }
}
