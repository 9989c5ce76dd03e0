/*
 * Reads and writes a BasePlan as a JSON object with snake_case names. Each field is handed to an
 * adapter that is taken once from the Moshi instance, so the period goes through the Period
 * adapter and offers through a list adapter. Reading collects fields in any order into nullable
 * locals, then builds the plan. Every field but offers must be present and non-null; a missing
 * offers becomes an empty list. Writing emits all six names in a fixed order.
 */
package com.dormevan.monopoly.product

import com.dormevan.monopoly.Period
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it. "offers" may be left out.
 */
class BasePlanJsonAdapter(moshi: Moshi) : JsonAdapter<BasePlan>() {
    /**
     * A name's position in this list is the number selectName returns for it in fromJson, so
     * reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "base_plan_id", "period", "formatted_price", "price_amount_micros", "price_currency_code", "offers",
    )

    /**
     * One String adapter serves all three string fields; the name given here is only the property
     * name Moshi uses when it reports a failure.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "basePlanId")

    private val periodAdapter: JsonAdapter<Period> = moshi.adapter(Period::class.java, emptySet(), "period")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "priceAmountMicros")

    private val listOfOfferAdapter: JsonAdapter<List<Offer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(), "offers")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("BasePlan").append(')')
    }

    override fun fromJson(reader: JsonReader): BasePlan {
        var basePlanId: String? = null
        var period: Period? = null
        var formattedPrice: String? = null
        var priceAmountMicros: Long? = null
        var priceCurrencyCode: String? = null
        // Stays null if "offers" never appears, which the constructor call below maps to an empty
        // list; an explicit JSON null is rejected where the value is read.
        var offers: List<Offer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index in options, or -1 for any other name; a repeated key
            // simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> basePlanId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("basePlanId", "base_plan_id", reader)
                // The value is an ISO period string such as "P1M", which periodAdapter turns into
                // a Period or rejects with a JsonDataException.
                1 -> period = periodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period", "period", reader)
                2 -> formattedPrice = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("formattedPrice", "formatted_price", reader)
                3 -> priceAmountMicros = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceAmountMicros", "price_amount_micros", reader)
                4 -> priceCurrencyCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priceCurrencyCode", "price_currency_code", reader)
                5 -> offers = listOfOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offers", "offers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after the whole object has been consumed, so a missing
        // key fails here, naming both the property and its JSON key.
        return BasePlan(
            basePlanId = basePlanId ?: throw Util.missingProperty("basePlanId", "base_plan_id", reader),
            period = period ?: throw Util.missingProperty("period", "period", reader),
            formattedPrice = formattedPrice ?: throw Util.missingProperty("formattedPrice", "formatted_price", reader),
            priceAmountMicros = priceAmountMicros
                ?: throw Util.missingProperty("priceAmountMicros", "price_amount_micros", reader),
            priceCurrencyCode = priceCurrencyCode
                ?: throw Util.missingProperty("priceCurrencyCode", "price_currency_code", reader),
            offers = offers ?: emptyList(),
        )
    }

    override fun toJson(writer: JsonWriter, value_: BasePlan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("base_plan_id")
        stringAdapter.toJson(writer, value_.basePlanId)
        writer.name("period")
        periodAdapter.toJson(writer, value_.period)
        writer.name("formatted_price")
        stringAdapter.toJson(writer, value_.formattedPrice)
        writer.name("price_amount_micros")
        longAdapter.toJson(writer, value_.priceAmountMicros)
        writer.name("price_currency_code")
        stringAdapter.toJson(writer, value_.priceCurrencyCode)
        writer.name("offers")
        // Offers are written even when empty, as [], so the output always has all six keys and
        // reads back to an equal plan.
        listOfOfferAdapter.toJson(writer, value_.offers)
        writer.endObject()
    }
}
