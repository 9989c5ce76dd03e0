/*
 * Maps the Spooners rule variant to and from a JSON object with one boolean field, "value".
 * fromJson reads names in any order, stores the boolean and discards unknown names with their
 * values. It throws a Moshi data exception if the field is null or missing. toJson refuses a null
 * instance and otherwise writes that one field.
 */
package com.dormevan.spidersense.domain.network.entities.sampling

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class SamplingRuleEntity_SpoonersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SamplingRuleEntity.Spooners>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "value")

    public override fun fromJson(reader: JsonReader): SamplingRuleEntity.Spooners {
        var value_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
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
        return SamplingRuleEntity.Spooners(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SamplingRuleEntity.Spooners?) {
        // Null handling is left to a nullSafe() wrapper; calling this adapter directly with null
        // throws instead of writing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        booleanAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * The capacity 49 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 27 for "SamplingRuleEntity.Spooners" and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("SamplingRuleEntity.Spooners").append(')') }
}
