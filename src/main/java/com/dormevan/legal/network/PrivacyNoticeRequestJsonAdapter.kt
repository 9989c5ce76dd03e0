/*
 * Reads and writes PrivacyNoticeRequest as a JSON object with one required string key, version.
 * Reading skips unknown keys and builds the result after the object closes; writing emits only
 * version.
 */
package com.dormevan.legal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PrivacyNoticeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyNoticeRequest>() {
    /**
     * Index 0 is version; selectName gives -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "version")

    override fun fromJson(reader: JsonReader): PrivacyNoticeRequest {
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null version throws here; a duplicate key overwrites the earlier value.
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                            "version", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If version never appeared, for example {"x":true}, this throws missingProperty.
        return PrivacyNoticeRequest(
                version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivacyNoticeRequest?) {
        // Throws rather than writing JSON null; wrap with nullSafe() to allow null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * 42 = 21 for GeneratedJsonAdapter( + 20 for PrivacyNoticeRequest + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PrivacyNoticeRequest").append(')')
    }
}
