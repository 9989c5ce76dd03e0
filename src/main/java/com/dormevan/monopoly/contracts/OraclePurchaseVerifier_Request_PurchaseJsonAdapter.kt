/*
 * Converts a single Purchase to and from a JSON object with five known keys. orderId, packageName
 * and productId may be absent or null, while purchaseTime and purchaseToken must be present and
 * non-null. fromJson collects values into nullable locals in one pass, then validates the required
 * ones after endObject and builds the Purchase. toJson writes the keys in a fixed order from the
 * same adapters.
 */
package com.dormevan.monopoly.contracts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OraclePurchaseVerifier_Request_PurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OraclePurchaseVerifier.Request.Purchase>() {
    /**
     * The order of these names fixes the indexes 0 to 4 used by the when in fromJson, so changing
     * this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderId", "packageName",
            "productId", "purchaseTime", "purchaseToken")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orderId")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "purchaseTime")

    /**
     * This adapter is used only for the non-null purchaseToken, and its null result is rejected in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "purchaseToken")

    override fun fromJson(reader: JsonReader): OraclePurchaseVerifier.Request.Purchase {
        var orderId: String? = null
        var packageName: String? = null
        var productId: String? = null
        var purchaseTime: Long? = null
        var purchaseToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For the three optional strings, a JSON null or a missing key simply leaves the
                // local null, with no error.
                0 -> orderId = nullableStringAdapter.fromJson(reader)
                1 -> packageName = nullableStringAdapter.fromJson(reader)
                2 -> productId = nullableStringAdapter.fromJson(reader)
                // An explicit null for a required key fails here, before the rest of the object is
                // read.
                3 -> purchaseTime = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("purchaseTime", "purchaseTime", reader)
                4 -> purchaseToken = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("purchaseToken", "purchaseToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only after the object ends, so input order doesn't matter. For
        // example, {"purchaseToken":"t"} is read fully and then fails with missingProperty for
        // purchaseTime.
        return OraclePurchaseVerifier.Request.Purchase(
            orderId = orderId,
            packageName = packageName,
            productId = productId,
            purchaseTime = purchaseTime ?: throw Util.missingProperty("purchaseTime", "purchaseTime", reader),
            purchaseToken = purchaseToken ?: throw Util.missingProperty("purchaseToken", "purchaseToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: OraclePurchaseVerifier.Request.Purchase?) {
        // A null Purchase throws here, and nullSafe() is needed to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("packageName")
        nullableStringAdapter.toJson(writer, value_.packageName)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value_.productId)
        writer.name("purchaseTime")
        // purchaseTime is a non-null Long, so it is always written as a JSON number.
        longAdapter.toJson(writer, value_.purchaseTime)
        writer.name("purchaseToken")
        stringAdapter.toJson(writer, value_.purchaseToken)
        writer.endObject()
    }

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("OraclePurchaseVerifier.Request.Purchase")
                .append(')') }
}
