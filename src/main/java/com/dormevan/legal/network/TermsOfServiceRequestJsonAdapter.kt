/*
 * Converts TermsOfServiceRequest to and from a JSON object that holds a single required "version"
 * string. When reading, field names are matched against a prebuilt options table and the value is
 * delegated to a String adapter taken from the Moshi instance. When writing, that one field is
 * emitted through the same adapter.
 */
package com.dormevan.legal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsOfServiceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsOfServiceRequest>() {
    /**
     * Index 0 in this table is "version". selectName returns that index on a match, or -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "version")

    /**
     * The initial capacity of 43 is the exact output length: 21 characters for
     * "GeneratedJsonAdapter(", 21 for "TermsOfServiceRequest" and 1 for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TermsOfServiceRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): TermsOfServiceRequest {
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws immediately. If "version" appears more than
                    // once, the later value overwrites the earlier one.
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "version" is only detected here, after the whole object has been consumed, and
        // it then throws.
        return TermsOfServiceRequest(
            version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TermsOfServiceRequest?) {
        if (value_ == null) {
            // Null values are rejected here; wrapping this adapter with nullSafe() lets it handle
            // them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
