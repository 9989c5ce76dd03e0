/*
 * Opens the history database file and, on first creation, builds its single table from the COLUMNS
 * enum.
 */
package com.cynolor.appkit.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class TranslationHistoryStoreHelper(context: Context) : ManagedSQLiteOpenHelper(context, dbFileName, null, databaseVersion) {

    companion object {
        private val databaseVersion = 1
        private val dbFileName = "GartaLorStore.db"
        val tableName = "History"

        /**
         * Joins each column's name and type in enum order, giving for example "CREATE TABLE
         * History(id INTEGER PRIMARY KEY,text TEXT,…,target TEXT)".
         */
        fun createTableSql(): String {
            val statement = StringBuilder()
            statement.append("CREATE TABLE " + tableName)
            statement.append("(")

            var count = 0

            for (column in COLUMNS.values()) {
                if (count > 0) {
                    statement.append(",")
                }

                statement.append(column.columnName + " " + column.type)

                count++
            }

            statement.append(")")

            return statement.toString()
        }

        /**
         * Declaration order fixes the table's column order, which the store's positional row
         * parser depends on. The id column is the rowid alias, so new rows normally receive larger
         * ids, which newest-first reads and trimming rely on.
         */
        enum class COLUMNS(val columnName: String, val type: String) {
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

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql())
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        //No migrations for now
        throw UnsupportedOperationException("not implemented")
    }
}
