package com.dormevan.monopoly.product

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Maps FiniteRecurring to {"billingCycleCount": n}. The key keeps the camelCase property name,
 * unlike the snake_case keys of PricingPhase.
 */
@StabilityInferred(parameters = 0)
internal class RecurrenceMode_FiniteRecurringJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecurrenceMode.FiniteRecurring>() {

    /**
     * JSON names of the fields, in the order used by [fromJson]
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("billingCycleCount")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "billingCycleCount")

    /**
     * @param reader the source to read the object from
     */
    override fun fromJson(reader: JsonReader): RecurrenceMode.FiniteRecurring {
        reader.beginObject()
        var billingCycleCount: Int? = null

        /**
         * Looping over all names of the object
         */
        while (reader.hasNext()) {
            /**
             * Matches the next name against JsonReader.Options
             */
            when (reader.selectName(options)) {
                // A JSON null fails here as unexpectedNull. If the key repeats, the last value
                // wins.
                0 -> {
                    billingCycleCount = intAdapter.fromJson(reader)
                    if (billingCycleCount == null) {
                        throw Util.unexpectedNull(
                            "billingCycleCount",
                            "billingCycleCount",
                            reader,
                        )
                    }
                }

                /**
                 * Unknown name in the source, skip it and its value
                 */
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so it must be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        /**
         * The property is required.
         */
        if (billingCycleCount == null) {
            // Reached only after endObject, when the object held no billingCycleCount key at all.
            throw Util.missingProperty(
                "billingCycleCount",
                "billingCycleCount",
                reader,
            )
        }

        return RecurrenceMode.FiniteRecurring(
            billingCycleCount = billingCycleCount,
        )
    }

    /**
     * @param writer the destination to write the object to
     * @param value value to be serialized
     */
    override fun toJson(writer: JsonWriter, value: RecurrenceMode.FiniteRecurring?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null. Wrap the adapter with
            // nullSafe() to allow it.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("billingCycleCount")
        intAdapter.toJson(
            writer,
            value.billingCycleCount,
        )
        writer.endObject()
    }

    /**
     * The capacity is the exact length of the result: 21 for the prefix, 30 for the name and 1 for
     * the bracket, giving 52.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RecurrenceMode.FiniteRecurring").append(')')
    }
}
