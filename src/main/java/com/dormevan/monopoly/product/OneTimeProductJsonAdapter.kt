/*
 * Converts OneTimeProduct values to and from JSON objects with seven snake_case keys: six text
 * fields and one whole-number price in micro-units. fromJson accepts the keys in any order and
 * skips unknown ones, storing each known value in a nullable local. Only after endObject does it
 * build the product, failing if any of the seven keys is absent or explicitly null. toJson emits
 * the same seven keys in a fixed order. The options list, the branch indices and the toJson key
 * names must be changed together.
 */
package com.dormevan.monopoly.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * Moshi JSON adapter for the [OneTimeProduct] class.
 */
@OptIn(ExperimentalStdlibApi::class)
class OneTimeProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OneTimeProduct>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "product_id",
      "name",
      "title",
      "description",
      "price_amount_micros",
      "price_currency_code",
      "formatted_price"
  )

  /**
   * This one String adapter serves all six text properties; only priceAmountMicros uses a
   * different adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "productId"
  )

  /**
   * Requested for the primitive long type to match the non-null Long property. For example, a
   * price of 1990000 micros stands for 1.99 units of the currency.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(
      Long::class.javaPrimitiveType!!,
      emptySet(),
      "priceAmountMicros"
  )

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): OneTimeProduct? {
    reader.beginObject()

    // Each local stays null until its key is read, which is how a missing key is detected once the
    // loop ends. A repeated key keeps its last value.
    var productId: String? = null
    var name: String? = null
    var title: String? = null
    var description: String? = null
    var priceAmountMicros: Long? = null
    var priceCurrencyCode: String? = null
    var formattedPrice: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        // The price is read as a whole number of micro-units, so the JSON must hold an integer
        // value here.
        4 -> priceAmountMicros = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceAmountMicros",
            "price_amount_micros", reader)
        5 -> priceCurrencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceCurrencyCode",
            "price_currency_code", reader)
        6 -> formattedPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formattedPrice",
            "formatted_price", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is not consumed by selectName, so it is skipped explicitly before
          // its value is discarded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Missing keys are detected only here, after the whole object has been consumed. If several
    // are absent, the first in argument order is the one reported.
    return OneTimeProduct(
            productId = productId ?: throw Util.missingProperty("productId", "product_id",
        reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
        reader),
        priceAmountMicros = priceAmountMicros ?: throw Util.missingProperty("priceAmountMicros",
        "price_amount_micros", reader),
        priceCurrencyCode = priceCurrencyCode ?: throw Util.missingProperty("priceCurrencyCode",
        "price_currency_code", reader),
        formattedPrice = formattedPrice ?: throw Util.missingProperty("formattedPrice",
        "formatted_price", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: OneTimeProduct?) {
    // Null is refused rather than written as JSON null; nullSafe() is the way to accept it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the declaration order of OneTimeProduct, whatever order they had when
    // read.
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("price_amount_micros")
    longAdapter.toJson(writer, value_.priceAmountMicros)
    writer.name("price_currency_code")
    stringAdapter.toJson(writer, value_.priceCurrencyCode)
    writer.name("formatted_price")
    stringAdapter.toJson(writer, value_.formattedPrice)
    writer.endObject()
  }

  /**
   * Capacity 36 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 14 for
   * "OneTimeProduct" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("OneTimeProduct").append(')')
  }
}
