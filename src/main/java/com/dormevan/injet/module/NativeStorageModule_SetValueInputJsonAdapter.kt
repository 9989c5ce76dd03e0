/*
 * Converts SetValueInput to and from a JSON object with "key" and "value" fields. Reading matches
 * each name against a fixed table and hands its value to a string or untyped adapter. The object
 * is built only after the closing brace. Writing emits both fields in fixed order.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NativeStorageModule_SetValueInputJsonAdapter(moshi: Moshi) : JsonAdapter<NativeStorageModule.SetValueInput>() {

    /**
     * Indexes 0 and 1 here must match the when-branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(")
        append("NativeStorageModule.SetValueInput")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NativeStorageModule.SetValueInput? {
        var localKey: String? = null
        var localValue: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and their pairs are skipped; a repeated name overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> localKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                // An explicit JSON null for either field throws rather than being stored.
                1 -> localValue = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen throws missingProperty here, after the whole object is consumed.
        return NativeStorageModule.SetValueInput(
            key = localKey ?: throw Util.missingProperty("key", "key", reader),
            value = localValue ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NativeStorageModule.SetValueInput?) {
        // Nullable values must go through nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        anyAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
