/*
 * Maps the Standard rule variant to and from a JSON object holding a single boolean under "value".
 * It follows the same read loop as the other single-field rule adapters: match known names by
 * index, skip the rest, then require the field once the object ends. Writing always produces
 * exactly one key.
 */
package com.dormevan.spidersense.domain.network.entities.sampling

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class SamplingRuleEntity_StandardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SamplingRuleEntity.Standard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "value")

    public override fun fromJson(reader: JsonReader): SamplingRuleEntity.Standard {
        var value_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "value" and -1 for any name not in options, so these two
            // branches cover every name the reader can meet.
            when (reader.selectName(options)) {
                0 -> {
                    value_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SamplingRuleEntity.Standard(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SamplingRuleEntity.Standard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always has the form {"value":true} or {"value":false}, so reading it back
        // through fromJson restores the same boolean.
        writer.beginObject()
        writer.name("value")
        booleanAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("SamplingRuleEntity.Standard").append(')') }
}
