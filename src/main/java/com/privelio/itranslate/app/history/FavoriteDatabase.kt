/*
 * Stores translation favorites in one SQLite table, and Anko's managed helper creates that table
 * on first open. The Column enum defines the table's layout. createStatement walks Column.values()
 * in declaration order to build the CREATE TABLE text, and onCreate runs that text.
 */
package com.privelio.itranslate.app.history

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper

class FavoriteDatabase(context: Context) : ManagedSQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {
	
	companion object {
		private val DATABASE_NAME = "FavoriteStore.db"
		private val VERSION = 1
		private val TABLE_NAME = "Favorite"

		fun createStatement(): String {

			val createdAt = Column.CREATED_AT.columnName

			val sb = StringBuilder()
			sb.append("CREATE TABLE " + getTableName())
			sb.append("(")

			var i = 0
			// The counter puts a comma before every column but the first, giving "id INTEGER
			// PRIMARY KEY,text TEXT,...,target TEXT" with no trailing comma.
			for (column in Column.values()) {
				if (i++ > 0) sb.append(",")
				sb.append(column.columnName + " " + column.type)
			}

			sb.append(")")

			return sb.toString()
		}

		fun getTableName(): String {
			return TABLE_NAME
		}

		enum class Column private constructor(val columnName: String, val type: String) {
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
		db.execSQL(createStatement())
	}

	override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
		throw UnsupportedOperationException("not implemented")
	}
	
}
