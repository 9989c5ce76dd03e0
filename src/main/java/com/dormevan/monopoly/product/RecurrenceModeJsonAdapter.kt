/*
 * Decides which of three RecurrenceMode subtypes a JSON object is from its "type" field, then lets
 * that subtype's adapter read the whole object. It searches for "type" on a peeked copy of the
 * reader, so the real reader stays at the object's start and "type" may appear in any position.
 * The labels and subtypeAdapters lists are parallel, and a label's index picks the adapter.
 * Writing emits the label, plus billingCycleCount for FiniteRecurring only.
 */
package com.dormevan.monopoly.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes a [RecurrenceMode] as an object whose "type" is "infinite_recurring",
 * "non_recurring" or "finite_recurring"; the rest of the object is read by the subtype's adapter.
 */
class RecurrenceModeJsonAdapter(moshi: Moshi) : JsonAdapter<RecurrenceMode>() {
    private val typeOptions: JsonReader.Options = JsonReader.Options.of("type")

    /**
     * This order must match subtypeAdapters and the indexes in toJson: "non_recurring" is index 1,
     * so it is read by the NonRecurring adapter.
     */
    private val labels = listOf("infinite_recurring", "non_recurring", "finite_recurring")

    private val subtypeAdapters: List<JsonAdapter<out RecurrenceMode>> = listOf(
        moshi.adapter(RecurrenceMode.InfiniteRecurring::class.java),
        moshi.adapter(RecurrenceMode.NonRecurring::class.java),
        moshi.adapter(RecurrenceMode.FiniteRecurring::class.java),
    )

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RecurrenceMode").append(')')
    }

    override fun fromJson(reader: JsonReader): RecurrenceMode {
        // peekJson reads ahead without consuming, and use closes the peek afterwards; if the
        // object has no "type" the block yields null and the elvis throws.
        val label = reader.peekJson().use { peeked ->
            var found: String? = null
            peeked.beginObject()
            // The loop stops at the first "type", so the fields after it are never looked at in
            // the peek.
            while (peeked.hasNext() && found == null) {
                if (peeked.selectName(typeOptions) == 0) {
                    found = peeked.nextString()
                } else {
                    peeked.skipName()
                    peeked.skipValue()
                }
            }
            found
        } ?: throw JsonDataException("Missing \"type\" of RecurrenceMode at ${reader.path}")
        val index = labels.indexOf(label)
        if (index < 0) throw JsonDataException("Unknown RecurrenceMode \"$label\" at ${reader.path}")
        // The real reader is still at the object's start, so the subtype adapter sees every field,
        // "type" included.
        return subtypeAdapters[index].fromJson(reader)
            ?: throw JsonDataException("Null RecurrenceMode at ${reader.path}")
    }

    override fun toJson(writer: JsonWriter, value_: RecurrenceMode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        when (value_) {
            is RecurrenceMode.InfiniteRecurring -> writer.value(labels[0])
            is RecurrenceMode.NonRecurring -> writer.value(labels[1])
            is RecurrenceMode.FiniteRecurring -> {
                writer.value(labels[2])
                writer.name("billingCycleCount")
                writer.value(value_.billingCycleCount)
            }
        }
        writer.endObject()
    }
}
