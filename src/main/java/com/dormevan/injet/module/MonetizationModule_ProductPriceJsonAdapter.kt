/*
 * Converts ProductPrice values to and from JSON objects holding a numeric priceAmount and a string
 * currencyCode, both required. Values are read into nullable locals and unknown keys are skipped.
 * The price is built once the object ends, and writing emits the two keys in a fixed order.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MonetizationModule_ProductPriceJsonAdapter(moshi: Moshi) :
    JsonAdapter<MonetizationModule.ProductPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("priceAmount", "currencyCode")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "priceAmount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currencyCode")

  public override fun fromJson(reader: JsonReader): MonetizationModule.ProductPrice {
    var priceAmount: Double? = null
    var currencyCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is priceAmount and 1 is currencyCode, matching the options order. For example,
      // {"currencyCode":"USD","priceAmount":4.99,"tax":1} sets both fields, skips tax and yields
      // ProductPrice(4.99, "USD").
      when (reader.selectName(options)) {
        0 -> priceAmount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceAmount",
            "priceAmount", reader)
        1 -> currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode",
            "currencyCode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked after endObject, in the order priceAmount then currencyCode.
    return MonetizationModule.ProductPrice(
        priceAmount = priceAmount ?: throw Util.missingProperty("priceAmount", "priceAmount", reader),
        currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MonetizationModule.ProductPrice?) {
    // A null value is refused rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("priceAmount")
    doubleAdapter.toJson(writer, value_.priceAmount)
    writer.name("currencyCode")
    stringAdapter.toJson(writer, value_.currencyCode)
    writer.endObject()
  }

  /**
   * 53 = 21 + 31 + 1, the exact length of the result.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("MonetizationModule.ProductPrice").append(')') }
}
