/*
 * Reads and writes LegalRequest.PrivacyPolicy as a JSON object with one string key, version,
 * passing the string itself to Moshi's String adapter.
 */
package com.dormevan.legal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LegalRequest_PrivacyPolicyJsonAdapter(moshi: Moshi) :
        JsonAdapter<LegalRequest.PrivacyPolicy>() {
    /**
     * selectName maps version to index 0 and any other key to -1, which the loop skips together
     * with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "version")

    override fun fromJson(reader: JsonReader): LegalRequest.PrivacyPolicy {
        var version: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws; a repeated version key replaces the earlier value
                    // without error.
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
        // An object lacking version, such as {"other":1}, arrives here with version still null and
        // throws missingProperty.
        return LegalRequest.PrivacyPolicy(
                version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegalRequest.PrivacyPolicy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * 48 = 21 for GeneratedJsonAdapter( + 26 for LegalRequest.PrivacyPolicy + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("LegalRequest.PrivacyPolicy")
                .append(')')
    }
}
