/*
 * Converts a Period to and from a bare JSON string. Reading takes the next string and passes it to
 * Period.parse, turning its IllegalArgumentException into a JsonDataException that carries the
 * reader's path. Writing emits Period.toIso.
 */
package com.dormevan.monopoly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes a [Period] as its ISO 8601 string.
 */
class PeriodJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<Period>() {
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Period").append(')')
    }

    override fun fromJson(reader: JsonReader): Period {
        val text = reader.nextString()
        return try {
            Period.parse(text)
        } catch (exception: IllegalArgumentException) {
            throw JsonDataException("${exception.message} at ${reader.path}")
        }
    }

    override fun toJson(writer: JsonWriter, value_: Period?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // For example, Period(3, MONTH) is written as "P3M", which parse reads back as an equal
        // Period.
        writer.value(value_.toIso())
    }
}
