/*
 * Builds the SQLite schema for stored favorites: one table whose columns come from the Column
 * enum. buildCreateTableSql assembles the CREATE TABLE statement, and onCreate runs it once, when
 * the helper first creates the database file. FavoriteStore's row parser depends on the enum's
 * declaration order.
 */
package com.privelio.itranslate.app.favorite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class FavoriteDatabase(context: Context) : ManagedSQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(FavoriteDatabase.buildCreateTableSql())
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        throw UnsupportedOperationException("not implemented")
    }


    companion object {
        val tableName: String
            get() = TABLE_NAME

        private val DATABASE_VERSION = 1
        private val DATABASE_NAME = "FavoriteStore.db"

        private val TABLE_NAME = "Favorite"

        enum class Column(val columnName: String, val type: String) {
            /**
             * INTEGER PRIMARY KEY makes id the SQLite rowid, so it is assigned on insert and
             * equals the row id that insert returns.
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

        fun buildCreateTableSql(): String {
            val builder = StringBuilder()
            builder.append("CREATE TABLE $tableName")
            builder.append("(")

            Column.CREATED_AT.columnName

            // Joins the entries in declaration order, with commas only between them, giving CREATE
            // TABLE Favorite(id INTEGER PRIMARY KEY,text TEXT,translated TEXT,...,target TEXT).
            Column.values()
                    .withIndex()
                    .forEach { (index, column) ->
                        if (index > 0)
                            builder.append(",")
                        builder.append(column.columnName + " " + column.type)
                    }
            builder.append(")")

            return builder.toString()
        }
    }

}
