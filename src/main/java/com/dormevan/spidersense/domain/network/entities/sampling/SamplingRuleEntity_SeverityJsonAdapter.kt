/*
 * Converts the Severity rule variant to and from a JSON object whose single key "value" holds an
 * array of NamedEntry items. Reading loops over the object's names and hands the "value" array to
 * a list adapter obtained from Moshi. It skips any unknown name with its value, and constructs
 * Severity only after the closing brace. Writing emits the same one-key object.
 */
package com.dormevan.spidersense.domain.network.entities.sampling

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class SamplingRuleEntity_SeverityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SamplingRuleEntity.Severity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    /**
     * The list type is built as MutableList of NamedEntry so that Moshi resolves its collection
     * adapter, which reads and writes each element with the adapter Moshi has for NamedEntry.
     */
    private val listOfNamedEntryAdapter: JsonAdapter<List<SamplingRuleEntity.NamedEntry>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, SamplingRuleEntity.NamedEntry::class.java),
            emptySet(), "value")

    public override fun fromJson(reader: JsonReader): SamplingRuleEntity.Severity {
        var value_: List<SamplingRuleEntity.NamedEntry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value_ = listOfNamedEntryAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list; only a missing key or a JSON null
        // under "value" makes reading fail.
        return SamplingRuleEntity.Severity(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SamplingRuleEntity.Severity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        listOfNamedEntryAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    public override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("SamplingRuleEntity.Severity").append(')') }
}
