/*
 * Converts TransactionResponse values to and from JSON objects keyed product_id and error_code.
 * Reading walks the object once and sends each key, by its index in options, to a string or
 * nullable-int adapter. Unknown keys are skipped, and the response is built only after endObject.
 * Writing emits both keys in a fixed order.
 */
package com.dormevan.monopoly.contracts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OraclePurchaseVerifier_Response_TransactionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OraclePurchaseVerifier.Response.TransactionResponse>() {
    /**
     * The key order here fixes the indices 0 and 1 matched in fromJson, so reordering these
     * strings would swap the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "error_code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "errorCode")

    override fun toString(): String = "GeneratedJsonAdapter(OraclePurchaseVerifier.Response.TransactionResponse)"

    override fun fromJson(reader: JsonReader): OraclePurchaseVerifier.Response.TransactionResponse {
        var productId: String? = null
        var errorCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                // Both an explicit null and an absent key leave errorCode null.
                1 -> errorCode = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If product_id never appeared, productId is still null here, so construction throws a
        // missing-property error.
        return OraclePurchaseVerifier.Response.TransactionResponse(
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            errorCode = errorCode,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OraclePurchaseVerifier.Response.TransactionResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("error_code")
        nullableIntAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }
}
