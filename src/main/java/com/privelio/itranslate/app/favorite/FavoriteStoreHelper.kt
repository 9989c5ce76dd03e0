/*
 * Sets up a single SQLite table of favorites through an Anko managed open helper. The column enum
 * supplies each column's name and SQL type, createStatement builds the table definition from it,
 * and onCreate runs that statement when the database is first created.
 */
package com.privelio.itranslate.app.favorite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class FavoriteStoreHelper (context: Context) : ManagedSQLiteOpenHelper(context, databaseName, null, version) {
    companion object {
        private val version = 1
        private val databaseName = "FavoriteStore.db"
        val tableName = "Favorite"

        /**
         * Declaration order sets the table's column order, because createStatement walks values()
         * in order.
         */
        enum class COLUMNS(val columnName: String, val type: String) {
            ID("id", "INTEGER PRIMARY KEY"),
            TEXT("text", "TEXT"),
            TRANSLATED("translated", "TEXT"),
            RESULT("result", "TEXT"),
            CREATED_AT("createdAT", "INTEGER"),
            SOURCE("source", "TEXT"),
            INPUT_TYPE("inputType", "INTEGER"),
            TARGET("target", "TEXT")
        }

        fun createStatement(): String {
            val timeField = COLUMNS.CREATED_AT.columnName
            val sb = StringBuilder()
            sb.append("CREATE TABLE $tableName")
            sb.append("(")
            COLUMNS.values().forEachIndexed { idx, column ->
                if (idx > 0) sb.append(",")
                sb.append("${column.columnName} ${column.type}")
            }
            sb.append(")")
            return sb.toString()
        }
    }



    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createStatement())
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw UnsupportedOperationException("not implemented")
    }

}
