/*
 * Converts the PremiumUsers rule variant to and from a JSON object that carries one boolean under
 * the key "value". Reading scans the object's names and keeps the boolean found under "value". It
 * skips every other name together with its value, and builds the instance only after the object
 * closes. Writing emits that single key, and the boolean itself goes through an adapter taken from
 * the Moshi instance at construction.
 */
package com.dormevan.spidersense.domain.network.entities.sampling

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class SamplingRuleEntity_PremiumUsersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SamplingRuleEntity.PremiumUsers>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "value")

    public override fun fromJson(reader: JsonReader): SamplingRuleEntity.PremiumUsers {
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
        // An absent "value" key throws here, and an explicit JSON null already threw while
        // reading, so no instance is built without its boolean; if "value" appears twice, the
        // later one wins.
        return SamplingRuleEntity.PremiumUsers(
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SamplingRuleEntity.PremiumUsers?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        booleanAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("SamplingRuleEntity.PremiumUsers").append(')') }
}
