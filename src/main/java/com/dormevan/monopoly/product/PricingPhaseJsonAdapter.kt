/*
 * Converts a PricingPhase to and from a JSON object with snake_case keys such as
 * price_amount_micros. Each field's value goes through an adapter taken from the Moshi instance at
 * construction and reused on every call. fromJson reads the keys in any order into local holders,
 * rejects explicit nulls as they arrive and rejects absent keys once the object is closed. toJson
 * writes all five keys in a fixed order.
 */
package com.dormevan.monopoly.product

import androidx.compose.runtime.internal.StabilityInferred
import com.dormevan.monopoly.Period
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class PricingPhaseJsonAdapter(moshi: Moshi) : JsonAdapter<PricingPhase>() {

    /**
     * JSON names of the fields, in the order used by [fromJson]
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "period",
            "formatted_price",
            "price_amount_micros",
            "price_currency_code",
            "recurrence_mode",
        )

    private val periodAdapter: JsonAdapter<Period> = moshi.adapter(
        Period::class.java,
        emptySet(),
        "period",
    )
    /**
     * Serves both formatted_price and price_currency_code, since both hold strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "formattedPrice",
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "priceAmountMicros",
    )
    private val recurrenceModeAdapter: JsonAdapter<RecurrenceMode> = moshi.adapter(
        RecurrenceMode::class.java,
        emptySet(),
        "recurrenceMode",
    )

    /**
     * @param reader the source to read the object from
     */
    override fun fromJson(reader: JsonReader): PricingPhase? {
        // beginObject fails on any token but an object, so a top-level JSON null is refused here;
        // this method never returns null despite its nullable return type.
        reader.beginObject()
        // Each holder stays null until its key is read; a key given twice keeps the later value,
        // since each branch simply overwrites its holder.
        var period: Period? = null
        var formattedPrice: String? = null
        var priceAmountMicros: Long? = null
        var priceCurrencyCode: String? = null
        var recurrenceMode: RecurrenceMode? = null

        /**
         * Looping over all names of the object
         */
        while (reader.hasNext()) {
            /**
             * Matches the next name against JsonReader.Options
             */
            when (reader.selectName(options)) {
                // selectName returns the index of the matched name in options, so 0 is period, 1
                // formatted_price and so on; reordering options changes which branch handles each
                // key.
                0 -> {
                    period = periodAdapter.fromJson(reader)
                    /**
                     * We disallow deserialize of nulls for fields of non-nullable types.
                     */
                    if (period == null) {
                        // An explicit "period": null stops parsing at once; a key that is absent
                        // altogether is caught only after the loop.
                        throw Util.unexpectedNull("period", "period", reader)
                    }
                }

                1 -> {
                    formattedPrice = stringAdapter.fromJson(reader)
                    if (formattedPrice == null) {
                        throw Util.unexpectedNull("formattedPrice", "formatted_price", reader)
                    }
                }

                2 -> {
                    priceAmountMicros = longAdapter.fromJson(reader)
                    if (priceAmountMicros == null) {
                        throw Util.unexpectedNull(
                            "priceAmountMicros",
                            "price_amount_micros",
                            reader,
                        )
                    }
                }

                3 -> {
                    priceCurrencyCode = stringAdapter.fromJson(reader)
                    if (priceCurrencyCode == null) {
                        throw Util.unexpectedNull(
                            "priceCurrencyCode",
                            "price_currency_code",
                            reader,
                        )
                    }
                }

                4 -> {
                    recurrenceMode = recurrenceModeAdapter.fromJson(reader)
                    if (recurrenceMode == null) {
                        throw Util.unexpectedNull(
                            "recurrenceMode",
                            "recurrence_mode",
                            reader,
                        )
                    }
                }

                /**
                 * Unknown name in the source, skip it and its value
                 */
                -1 -> {
                    // An unmatched name is not consumed by selectName, so skipName must come
                    // before skipValue; extra keys are thus ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        /**
         * Every property is required.
         */
        if (period == null) {
            // The checks run in declaration order and the first absent key is reported; an object
            // holding only recurrence_mode fails on period.
            throw Util.missingProperty("period", "period", reader)
        }
        if (formattedPrice == null) {
            throw Util.missingProperty("formattedPrice", "formatted_price", reader)
        }
        if (priceAmountMicros == null) {
            throw Util.missingProperty("priceAmountMicros", "price_amount_micros", reader)
        }
        if (priceCurrencyCode == null) {
            throw Util.missingProperty("priceCurrencyCode", "price_currency_code", reader)
        }
        if (recurrenceMode == null) {
            throw Util.missingProperty("recurrenceMode", "recurrence_mode", reader)
        }

        // Each holder is a local var proven non-null above, so Kotlin smart-casts it to the
        // non-null type here.
        return PricingPhase(
            period = period,
            formattedPrice = formattedPrice,
            priceAmountMicros = priceAmountMicros,
            priceCurrencyCode = priceCurrencyCode,
            recurrenceMode = recurrenceMode,
        )
    }

    /**
     * @param writer the destination to write the object to
     * @param value value to be serialized
     */
    override fun toJson(writer: JsonWriter, value: PricingPhase?) {
        // A nullSafe wrapper writes JSON null itself and never calls this method with null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key names written match those fromJson accepts, so this output reads back through
        // fromJson.
        writer.beginObject()
        writer.name("period")
        periodAdapter.toJson(writer, value.period)
        writer.name("formatted_price")
        stringAdapter.toJson(writer, value.formattedPrice)
        writer.name("price_amount_micros")
        longAdapter.toJson(writer, value.priceAmountMicros)
        writer.name("price_currency_code")
        stringAdapter.toJson(writer, value.priceCurrencyCode)
        writer.name("recurrence_mode")
        recurrenceModeAdapter.toJson(writer, value.recurrenceMode)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 12
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PricingPhase").append(')')
    }
}
