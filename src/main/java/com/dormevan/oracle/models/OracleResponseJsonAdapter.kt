/*
 * Converts OracleResponse to and from a JSON object with the keys "me" and "settings", passing
 * each value to the Moshi adapter for its type. fromJson accepts the keys in any order and skips
 * unknown ones. A missing key falls back to a fresh User() or Settings(), but an explicit JSON
 * null for either key throws. toJson writes both keys every time and throws when given null.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it. An absent key keeps its default.
 */
class OracleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OracleResponse>() {
    /**
     * selectName returns an index into this list: 0 for "me", 1 for "settings", or -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("me", "settings")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "me")

    private val settingsAdapter: JsonAdapter<Settings> =
        moshi.adapter(Settings::class.java, emptySet(), "settings")

    /**
     * The buffer size 36 is the label's exact length: 21 for the prefix, 14 for OracleResponse and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OracleResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): OracleResponse {
        var me: User? = null
        var settings: Settings? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> me = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("me", "me", reader)
                1 -> settings = settingsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OracleResponse(me = me ?: User(), settings = settings ?: Settings())
    }

    override fun toJson(writer: JsonWriter, value_: OracleResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("me")
        userAdapter.toJson(writer, value_.me)
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
