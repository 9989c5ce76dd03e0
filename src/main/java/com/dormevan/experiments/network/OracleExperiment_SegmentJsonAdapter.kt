/*
 * Reads and writes OracleExperiment.Segment as a JSON object with "name" and "weight" keys,
 * handing each value to an adapter taken from the Moshi instance at construction. fromJson accepts
 * the keys in any order and skips unknown ones. It builds the Segment only after endObject, so a
 * missing key or a JSON null fails with an exception naming the property.
 */
package com.dormevan.experiments.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OracleExperiment_SegmentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OracleExperiment.Segment>() {
    /**
     * The indices match the when branches below: "name" is 0 and "weight" is 1, and selectName
     * returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "weight")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "weight")

    override fun toString(): String = "GeneratedJsonAdapter(OracleExperiment.Segment)"

    override fun fromJson(reader: JsonReader): OracleExperiment.Segment {
        // These nullable locals record which keys have been seen; if a key repeats, the later
        // value overwrites the earlier one.
        var name: String? = null
        var weight: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader,
                    )
                1 -> weight =
                    doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "weight",
                        "weight",
                        reader,
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName only consumes the key, so the value must be skipped too before the
                    // next hasNext call.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OracleExperiment.Segment(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            weight = weight ?: throw Util.missingProperty("weight", "weight", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OracleExperiment.Segment?,
    ) {
        // Writing a null Segment directly throws; callers with nullable values must wrap this
        // adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("weight")
        doubleAdapter.toJson(writer, value_.weight)
        writer.endObject()
    }
}
