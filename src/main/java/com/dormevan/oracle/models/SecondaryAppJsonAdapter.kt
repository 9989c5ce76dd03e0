/*
 * Converts SecondaryApp to and from a JSON object whose single key is "id". The id is required. A
 * JSON null throws unexpectedNull as soon as it is read, and a missing key throws missingProperty
 * once the object ends. Other keys are skipped, and if "id" appears twice the later string wins.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it.
 */
class SecondaryAppJsonAdapter(moshi: Moshi) : JsonAdapter<SecondaryApp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * 34 is the label's exact length: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SecondaryApp").append(')')
    }

    override fun fromJson(reader: JsonReader): SecondaryApp {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id can only be null here when the key never appeared, because a null value has already
        // thrown inside the loop.
        return SecondaryApp(id ?: throw Util.missingProperty("id", "id", reader))
    }

    override fun toJson(writer: JsonWriter, value_: SecondaryApp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
