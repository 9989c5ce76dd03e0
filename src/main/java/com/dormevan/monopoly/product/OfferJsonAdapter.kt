/*
 * Converts Offer values to and from JSON objects whose six snake_case keys map onto its
 * properties. fromJson reads the object once. It sends each recognised key through a child adapter
 * into a nullable local, and builds the Offer only after the object closes, so all six keys must
 * be present and non-null. toJson writes the same six keys in a fixed order using the same child
 * adapters. The key spellings in options, the branch indices in fromJson and the names in toJson
 * must be changed together.
 */
package com.dormevan.monopoly.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Moshi JSON adapter for the [Offer] class.
 */
@OptIn(ExperimentalStdlibApi::class)
class OfferJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Offer>() {

    /**
     * Each key's position in this list is the index selectName returns, so reordering it means
     * renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product_id",
        "base_plan_id",
        "offer_id",
        "offer_tags",
        "offer_token",
        "pricing_phases"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "productId"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "offerTags"
    )

    /**
     * Reading and writing of each PricingPhase is handed to whatever adapter the given Moshi
     * instance resolves for that type.
     */
    private val listOfPricingPhaseAdapter: JsonAdapter<List<PricingPhase>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PricingPhase::class.java),
        emptySet(),
        "pricingPhases"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Offer? {
        reader.beginObject()

        // A null local means the key has not been seen yet. If a key appears twice, only its last
        // value is kept.
        var productId: String? = null
        var basePlanId: String? = null
        var offerId: String? = null
        var offerTags: List<String>? = null
        var offerToken: String? = null
        var pricingPhases: List<PricingPhase>? = null

        while (reader.hasNext()) {
            // An explicit JSON null for a known key fails at once with unexpectedNull, which
            // differs from the missingProperty error raised later when the key never appears.
            when (reader.selectName(options)) {
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId", "product_id", reader
                )
                1 -> basePlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "basePlanId", "base_plan_id", reader
                )
                2 -> offerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "offerId", "offer_id", reader
                )
                3 -> offerTags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "offerTags", "offer_tags", reader
                )
                4 -> offerToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "offerToken", "offer_token", reader
                )
                5 -> pricingPhases = listOfPricingPhaseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pricingPhases", "pricing_phases", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName consumes it and
                    // skipValue then discards its value, nested objects and arrays included, so
                    // extra keys never fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The checks run in argument order, so when several keys are absent the error names the
        // first one. For example, an object holding only offer_id fails on product_id.
        return Offer(
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            basePlanId = basePlanId
                ?: throw Util.missingProperty("basePlanId", "base_plan_id", reader),
            offerId = offerId ?: throw Util.missingProperty("offerId", "offer_id", reader),
            offerTags = offerTags ?: throw Util.missingProperty("offerTags", "offer_tags", reader),
            offerToken = offerToken
                ?: throw Util.missingProperty("offerToken", "offer_token", reader),
            pricingPhases = pricingPhases
                ?: throw Util.missingProperty("pricingPhases", "pricing_phases", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Offer?) {
        // Null is refused rather than written, so callers that need a JSON null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)

        writer.name("base_plan_id")
        stringAdapter.toJson(writer, value_.basePlanId)

        writer.name("offer_id")
        stringAdapter.toJson(writer, value_.offerId)

        writer.name("offer_tags")
        listOfStringAdapter.toJson(writer, value_.offerTags)

        writer.name("offer_token")
        stringAdapter.toJson(writer, value_.offerToken)

        writer.name("pricing_phases")
        listOfPricingPhaseAdapter.toJson(writer, value_.pricingPhases)

        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 27 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 5 for "Offer" and 1 for the closing parenthesis.
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Offer").append(')')
        }
    }
}
