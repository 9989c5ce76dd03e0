package com.dormevan.monopoly.product

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Any JSON object reads back as a NonRecurring, and every member in it is ignored. Writing always
 * produces {}.
 */
@StabilityInferred(parameters = 0)
internal class RecurrenceMode_NonRecurringJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecurrenceMode.NonRecurring>() {

    /**
     * The class has no fields, so no name is expected
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * @param reader the source to read the object from
     */
    override fun fromJson(reader: JsonReader): RecurrenceMode.NonRecurring {
        // Input that is not a JSON object fails here.
        reader.beginObject()

        /**
         * Looping over all names of the object
         */
        while (reader.hasNext()) {
            /**
             * Matches the next name against JsonReader.Options
             */
            when (reader.selectName(options)) {
                /**
                 * Unknown name in the source, skip it and its value
                 */
                -1 -> {
                    // Options is empty, so every name lands here and is skipped together with its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return RecurrenceMode.NonRecurring()
    }

    /**
     * @param writer the destination to write the object to
     * @param value value to be serialized
     */
    override fun toJson(writer: JsonWriter, value: RecurrenceMode.NonRecurring?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output is always an empty object, so the JSON by itself does not tell this mode
        // apart from InfiniteRecurring.
        writer.beginObject()

        writer.endObject()
    }

    /**
     * The capacity is the exact length of the result: 21 for the prefix, 27 for the name and 1 for
     * the bracket, giving 49.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RecurrenceMode.NonRecurring").append(')')
    }
}
