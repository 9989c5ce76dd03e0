/*
 * Stands in for Anko's SQLite helpers (org.jetbrains.anko.db), which the registry does not serve:
 * an open helper base class, insert / delete / select on SQLiteDatabase, transactions, and row
 * parsers that read a cursor's rows into objects. Named placeholders such as "{id}" in where
 * clauses are bound as SQL parameters, never pasted into the SQL text.
 */
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Unlike Anko's ManagedSQLiteOpenHelper, which adds a use block that counts open calls and closes
 * the database when the count drops to zero, this stub only passes its arguments to
 * SQLiteOpenHelper and adds nothing.
 */
abstract class ManagedSQLiteOpenHelper(
    context: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory? = null,
    version: Int = 1
) : SQLiteOpenHelper(context, name, factory, version)

enum class SqlOrderDirection { ASC, DESC }

interface RowParser<out T> {
    fun parseRow(columns: Array<Any?>): T
}

private val placeholder = Regex("\\{(\\w+)\\}")

/** Turns "{name}" placeholders into "?" and returns the bound values in their order of use. */
private fun bind(clause: String, args: Array<out Pair<String, Any?>>): Pair<String, Array<String?>> {
    val values = args.toMap()
    val bound = ArrayList<String?>()
    val sql = placeholder.replace(clause) { match ->
        val key = match.groupValues[1]
        require(values.containsKey(key)) { "No value given for {$key}" }
        bound.add(values[key]?.toString())
        "?"
    }
    return sql to bound.toTypedArray()
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val content = ContentValues()
    for ((column, value) in values) {
        // Any value of another type is stored as its toString() text here, whereas Anko's insert
        // throws IllegalArgumentException for unsupported value types.
        when (value) {
            null -> content.putNull(column)
            is Long, is Int, is Short, is Byte -> content.put(column, (value as Number).toLong())
            is Double, is Float -> content.put(column, (value as Number).toDouble())
            is Boolean -> content.put(column, value)
            is ByteArray -> content.put(column, value)
            else -> content.put(column, value.toString())
        }
    }
    return insert(tableName, null, content)
}

fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any?>): Int {
    if (whereClause.isEmpty()) return delete(tableName, null, null)
    val (sql, bound) = bind(whereClause, args)
    return delete(tableName, sql, bound)
}

fun SQLiteDatabase.transaction(code: SQLiteDatabase.() -> Unit) {
    beginTransaction()
    try {
        code()
        setTransactionSuccessful()
    } finally {
        endTransaction()
    }
}

fun SQLiteDatabase.select(tableName: String, vararg columns: String): SelectQueryBuilder =
    SelectQueryBuilder(this, tableName, columns)

class SelectQueryBuilder(
    private val database: SQLiteDatabase,
    private val tableName: String,
    private val columns: Array<out String>
) {
    private var distinct = false
    private var selection: String? = null
    private var selectionArgs: Array<String?>? = null
    private val orderBy = ArrayList<String>()
    private var limit: String? = null

    fun distinct(): SelectQueryBuilder = apply { distinct = true }

    fun whereArgs(select: String, vararg args: Pair<String, Any?>): SelectQueryBuilder = apply {
        val (sql, bound) = bind(select, args)
        selection = sql
        selectionArgs = bound
    }

    fun orderBy(value: String, direction: SqlOrderDirection = SqlOrderDirection.ASC): SelectQueryBuilder = apply {
        orderBy.add(if (direction == SqlOrderDirection.DESC) "$value DESC" else value)
    }

    fun limit(count: Int): SelectQueryBuilder = apply { limit = count.toString() }

    fun limit(offset: Int, count: Int): SelectQueryBuilder = apply { limit = "$offset, $count" }

    fun <T> exec(f: Cursor.() -> T): T {
        val cursor = database.query(
            distinct, tableName, if (columns.isEmpty()) null else arrayOf(*columns), selection, selectionArgs,
            null, null, if (orderBy.isEmpty()) null else orderBy.joinToString(", "), limit
        )
        return cursor.use { it.f() }
    }
}

private fun Cursor.readRow(): Array<Any?> = Array(columnCount) { index ->
    when (getType(index)) {
        Cursor.FIELD_TYPE_NULL -> null
        Cursor.FIELD_TYPE_INTEGER -> getLong(index)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(index)
        Cursor.FIELD_TYPE_BLOB -> getBlob(index)
        else -> getString(index)
    }
}

fun <T : Any> Cursor.parseList(parser: RowParser<T>): List<T> {
    val rows = ArrayList<T>(count)
    if (moveToFirst()) {
        do {
            rows.add(parser.parseRow(readRow()))
        } while (moveToNext())
    }
    return rows
}

fun <T : Any> Cursor.parseOpt(parser: RowParser<T>): T? {
    if (count > 1) throw SQLiteException("parseOpt expects at most one row, found $count")
    if (!moveToFirst()) return null
    return parser.parseRow(readRow())
}

fun <T : Any> Cursor.parseSingle(parser: RowParser<T>): T {
    if (count != 1) throw SQLiteException("parseSingle expects exactly one row, found $count")
    moveToFirst()
    return parser.parseRow(readRow())
}

private typealias SQLiteException = android.database.sqlite.SQLiteException

@Suppress("UNCHECKED_CAST")
private fun <T> Array<Any?>.at(index: Int): T {
    // Only a row shorter than the parser needs fails here, so extra columns are silently dropped;
    // Anko's rowParser overloads throw SQLiteException unless the row has exactly as many columns
    // as the parser takes.
    if (size <= index) throw SQLiteException("The row has $size columns, the parser wants ${index + 1}")
    return this[index] as T
}

fun <T1, T2, T3, T4, T5, T6, T7, R> rowParser(
    parser: (T1, T2, T3, T4, T5, T6, T7) -> R
): RowParser<R> = object : RowParser<R> {
    override fun parseRow(columns: Array<Any?>): R =
        parser(columns.at(0), columns.at(1), columns.at(2), columns.at(3), columns.at(4), columns.at(5),
            columns.at(6))
}

fun <T1, T2, T3, T4, T5, T6, T7, T8, R> rowParser(
    parser: (T1, T2, T3, T4, T5, T6, T7, T8) -> R
): RowParser<R> = object : RowParser<R> {
    override fun parseRow(columns: Array<Any?>): R =
        parser(columns.at(0), columns.at(1), columns.at(2), columns.at(3), columns.at(4), columns.at(5),
            columns.at(6), columns.at(7))
}

fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, R> rowParser(
    parser: (T1, T2, T3, T4, T5, T6, T7, T8, T9) -> R
): RowParser<R> = object : RowParser<R> {
    override fun parseRow(columns: Array<Any?>): R =
        parser(columns.at(0), columns.at(1), columns.at(2), columns.at(3), columns.at(4), columns.at(5),
            columns.at(6), columns.at(7), columns.at(8))
}
