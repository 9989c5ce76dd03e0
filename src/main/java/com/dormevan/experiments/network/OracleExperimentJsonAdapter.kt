/*
 * Reads and writes an OracleExperiment as a JSON object with the keys name, description,
 * is_compatible, state and segments. fromJson collects each key into a local, skips keys it does
 * not know, and builds the object only after the whole object is read. An explicit null for a
 * required key therefore fails at once, while a missing required key is reported only at the end.
 * toJson writes the five names in that fixed order.
 */
package com.dormevan.experiments.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it. is_compatible and state may be absent
 * or null; name, description and segments are required.
 */
internal class OracleExperimentJsonAdapter(moshi: Moshi) : JsonAdapter<OracleExperiment>() {
    /**
     * The position of each name here is the number selectName returns, so this list must stay in
     * step with the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "description", "is_compatible", "state", "segments")

    /**
     * One String adapter serves both name and description. The last argument only names the
     * property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCompatible")

    private val nullableStateAdapter: JsonAdapter<OracleExperiment.State?> =
        moshi.adapter(OracleExperiment.State::class.java, emptySet(), "state")

    private val listOfSegmentAdapter: JsonAdapter<List<OracleExperiment.Segment>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OracleExperiment.Segment::class.java),
            emptySet(), "segments")

    /**
     * 38 is the exact length: 21 for "GeneratedJsonAdapter(", 16 for OracleExperiment and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OracleExperiment").append(')')
    }

    override fun fromJson(reader: JsonReader): OracleExperiment {
        var name: String? = null
        var description: String? = null
        var isCompatible: Boolean? = null
        var state: OracleExperiment.State? = null
        var segments: List<OracleExperiment.Segment>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                // For the optional keys, an explicit null and an absent key both leave the field
                // null. A repeated key of any kind overwrites the earlier value.
                2 -> isCompatible = nullableBooleanAdapter.fromJson(reader)
                3 -> state = nullableStateAdapter.fromJson(reader)
                4 -> segments = listOfSegmentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("segments", "segments", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value of an unknown entry keeps the reader
                    // positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OracleExperiment(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            isCompatible = isCompatible,
            state = state,
            segments = segments ?: throw Util.missingProperty("segments", "segments", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: OracleExperiment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("is_compatible")
        // A null isCompatible or state is written as a JSON null. With a writer whose
        // serializeNulls is off, Moshi drops the name as well.
        nullableBooleanAdapter.toJson(writer, value_.isCompatible)
        writer.name("state")
        nullableStateAdapter.toJson(writer, value_.state)
        writer.name("segments")
        listOfSegmentAdapter.toJson(writer, value_.segments)
        writer.endObject()
    }
}
