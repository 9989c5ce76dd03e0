/*
 * Converts OraclePurchaseVerifier.Request to and from a JSON object whose "purchases" key holds an
 * array. The array's elements are handled by a list adapter obtained from the Moshi instance,
 * which uses whatever adapter Moshi resolves for Purchase. Reading skips unknown keys but requires
 * "purchases", and writing rejects a null Request.
 */
package com.dormevan.monopoly.contracts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OraclePurchaseVerifier_RequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OraclePurchaseVerifier.Request>() {
    /**
     * selectName returns 0 for "purchases" and -1 for any other key, which is why the when below
     * has exactly those two branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("purchases")

    private val listOfPurchaseAdapter: JsonAdapter<List<OraclePurchaseVerifier.Request.Purchase>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    OraclePurchaseVerifier.Request.Purchase::class.java), emptySet(), "purchases")

    override fun fromJson(reader: JsonReader): OraclePurchaseVerifier.Request {
        var purchases: List<OraclePurchaseVerifier.Request.Purchase>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a JSON null value fails here with unexpectedNull. The caller
                // therefore gets a different error than for a missing key, and a repeated key
                // keeps the last value.
                0 -> purchases = listOfPurchaseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("purchases", "purchases", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required check runs only after the whole object is read, so "purchases" may appear
        // anywhere among other keys.
        return OraclePurchaseVerifier.Request(
                purchases = purchases ?: throw Util.missingProperty("purchases", "purchases",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OraclePurchaseVerifier.Request?) {
        // Callers that need to write a null Request must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchases")
        listOfPurchaseAdapter.toJson(writer, value_.purchases)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("OraclePurchaseVerifier.Request").append(')') }
}
