/*
 * Creates and opens a SQLite database for translation history through Anko's managed helper. On
 * first creation it runs a CREATE TABLE statement that the companion builds from the COLUMNS enum
 * in declaration order. The schema version is fixed at 1.
 */
package com.privelio.itranslate.app.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

/**
 * Opens GartaLorStore.db at schema version 1.
 */
class TranslationHistoryStoreHelper
    (context: Context) : ManagedSQLiteOpenHelper(
        context,
        dbName,
        null,
        version
) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableStatement)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Raising version above 1 makes opening an existing database throw here, since no
        // migration is defined.
        throw UnsupportedOperationException("not implemented")
    }

    companion object {

        private const val version = 1
        private const val dbName = "GartaLorStore.db"
        val tableName = "History"

// region SQLiteTable

        enum class COLUMNS(val columnName: String, val type: String) {
            /**
             * In SQLite, INTEGER PRIMARY KEY makes id an alias of the rowid, so omitted ids are
             * assigned automatically.
             */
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

        val createTableStatement: String
            get() {
                val statement = StringBuilder()
                statement.append("CREATE TABLE ${Companion.tableName}")
                statement.append("(")
                // A comma goes before every column but the first, so ID then TEXT yields "id
                // INTEGER PRIMARY KEY,text TEXT".
                COLUMNS.values().forEachIndexed { i, columns ->
                    if (i > 0) {
                        statement.append(",")
                    }
                    statement.append("${columns.columnName} ${columns.type}")
                }
                statement.append(")")
                return statement.toString()
            }

// endregion

    }
}
