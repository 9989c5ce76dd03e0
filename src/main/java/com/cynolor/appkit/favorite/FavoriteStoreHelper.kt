/*
 * Defines the single SQLite table that holds favourites and creates it when the database file is
 * first made. The COLUMNS enum is the only schema list: its declaration order sets the column
 * order in CREATE TABLE, and FavoriteStore's positional row parser depends on that order. The
 * schema version is 1.
 */
package com.cynolor.appkit.favorite

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class FavoriteStoreHelper(context: Context) :
        ManagedSQLiteOpenHelper(context, FavoriteStoreHelper.name, null, FavoriteStoreHelper.version) {

    companion object {

        private val version = 1
        private val name    = "FavoriteStore.db"
        val tableName   = "Favorite"

        /**
         * Joins each column as "name type" with commas and no spaces, giving for example "CREATE
         * TABLE Favorite(id INTEGER PRIMARY KEY,text TEXT,...)".
         */
        fun createTableSql(): String {

            val columns = COLUMNS.CREATED_AT.columnName

            val builder = StringBuilder()
            builder.append("CREATE TABLE $tableName")
            builder.append("(")
            var i = 0
            for (column in COLUMNS.values()) {
                if (i > 0) {
                    builder.append(",")
                }
                i++
                builder.append(column.columnName + " " + column.type)
            }
            builder.append(")")

            return builder.toString()
        }

        enum class COLUMNS(val columnName: String, val type: String) {

            /**
             * An INTEGER PRIMARY KEY column is the SQLite rowid, so every insert gets an id
             * without supplying one.
             */
            ID("id", "INTEGER PRIMARY KEY"),
            TEXT("text", "TEXT"),
            TRANSLATED("translated", "TEXT"),
            RESULT("result", "TEXT"),
            CREATED_AT("createdAT", "INTEGER"),
            SOURCE("source", "TEXT"),
            INPUT_TYPE("inputType", "INTEGER"),
            TARGET("target", "TEXT")
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql())
    }

    /**
     * SQLite calls this only when version is higher than the version stored in an existing file.
     * It throws, so opening such a file fails.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw UnsupportedOperationException("not implemented")
    }
}
