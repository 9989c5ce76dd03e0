/*
 * Converts SpiderSenseServerSettings to and from a JSON object with the keys
 * "send_next_batch_interval" and "rules". Reading makes one pass over the object in whatever key
 * order arrives, storing the float and the rule list as they appear and skipping unknown keys. It
 * builds the settings only after the closing brace, once both values are present. Writing emits
 * the two keys in a fixed order, and each rule is read and written by the adapter Moshi supplies
 * for SamplingRuleEntity, through the list adapter built at construction.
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
internal class SpiderSenseServerSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpiderSenseServerSettings>() {
    /**
     * Option indexes follow this order, 0 for the interval and 1 for the rules, and the when
     * branches below depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("send_next_batch_interval", "rules")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
            "sendNextBatchInterval")

    private val listOfSamplingRuleEntityAdapter: JsonAdapter<List<SamplingRuleEntity>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, SamplingRuleEntity::class.java),
            emptySet(), "rules")

    public override fun fromJson(reader: JsonReader): SpiderSenseServerSettings {
        var sendNextBatchInterval: Float? = null
        var rules: List<SamplingRuleEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sendNextBatchInterval = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendNextBatchInterval",
                        "send_next_batch_interval", reader)
                }
                1 -> {
                    rules = listOfSamplingRuleEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rules",
                        "rules", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either key missing throws, and the interval is checked first: {"rules": []} fails on the
        // interval, while {"send_next_batch_interval": 1.5, "rules": []} yields settings with
        // interval 1.5 and no rules.
        return SpiderSenseServerSettings(
            sendNextBatchInterval = sendNextBatchInterval ?: throw
                    Util.missingProperty("sendNextBatchInterval", "send_next_batch_interval", reader),
            rules = rules ?: throw Util.missingProperty("rules", "rules", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SpiderSenseServerSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("send_next_batch_interval")
        floatAdapter.toJson(writer, value_.sendNextBatchInterval)
        writer.name("rules")
        listOfSamplingRuleEntityAdapter.toJson(writer, value_.rules)
        writer.endObject()
    }

    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("SpiderSenseServerSettings").append(')') }
}
