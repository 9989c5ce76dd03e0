/*
 * Two adapters read and write the backend's error body, {"error": {"message": ..., "code": ...}};
 * the outer one gets the nested object's adapter from the Moshi instance. Every field is optional:
 * a missing field stays null, and unknown names are skipped. As a result, a well-formed object
 * without the expected fields still reads without failing. Writing always names every field,
 * passing null values to the field adapters.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it.
 */
class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    /**
     * Only "error" is known; any other top-level name goes to the -1 branch and is skipped
     * together with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val nullableErrorAdapter: JsonAdapter<ErrorResponse.Error?> =
        moshi.adapter(ErrorResponse.Error::class.java, emptySet(), "error")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorResponse {
        var error: ErrorResponse.Error? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "error" appears twice, the later value wins.
                0 -> error = nullableErrorAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} gives ErrorResponse(error = null).
        return ErrorResponse(error = error)
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        nullableErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it.
 */
class ErrorResponse_ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse.Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message", "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    /**
     * javaObjectType asks for the boxed Integer, whose adapter accepts null, so "code": null reads
     * as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "code")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ErrorResponse.Error").append(')')
    }

    override fun fromJson(reader: JsonReader): ErrorResponse.Error {
        var message: String? = null
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                // A code that is not a whole number, such as 1.5, fails here with a
                // JsonDataException; OracleRequestExecutor treats that failure as an error
                // response with no body.
                1 -> code = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"code": 404} gives Error(message = null, code = 404).
        return ErrorResponse.Error(message = message, code = code)
    }

    override fun toJson(writer: JsonWriter, value_: ErrorResponse.Error?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
