/*
 * Converts Product values to and from JSON objects with the keys id, price, subscriptionPeriod and
 * introductoryOffer. Three keys are required and must be non-null, while introductoryOffer may be
 * absent or null. Reading collects values into local slots chosen by selectName's index and builds
 * the Product only after the object closes. Writing emits all four keys in a fixed order, using
 * one nested adapter per field type.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MonetizationModule_ProductJsonAdapter(moshi: Moshi) : JsonAdapter<MonetizationModule.Product>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "price",
      "subscriptionPeriod", "introductoryOffer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val productPriceAdapter: JsonAdapter<MonetizationModule.ProductPrice> =
      moshi.adapter(MonetizationModule.ProductPrice::class.java, emptySet(), "price")

  private val productPeriodAdapter: JsonAdapter<MonetizationModule.ProductPeriod> =
      moshi.adapter(MonetizationModule.ProductPeriod::class.java, emptySet(), "subscriptionPeriod")

  /**
   * This is the only adapter declared with a nullable type, and its read result is stored without
   * a null check.
   */
  private val nullableProductIntroductoryOfferAdapter:
      JsonAdapter<MonetizationModule.ProductIntroductoryOffer?> =
      moshi.adapter(MonetizationModule.ProductIntroductoryOffer::class.java, emptySet(),
      "introductoryOffer")

  public override fun fromJson(reader: JsonReader): MonetizationModule.Product {
    var id: String? = null
    var price: MonetizationModule.ProductPrice? = null
    var subscriptionPeriod: MonetizationModule.ProductPeriod? = null
    var introductoryOffer: MonetizationModule.ProductIntroductoryOffer? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> price = productPriceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        2 -> subscriptionPeriod = productPeriodAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptionPeriod", "subscriptionPeriod", reader)
        // There is no unexpectedNull guard here, so whatever this adapter returns, null included,
        // becomes the field value.
        3 -> introductoryOffer = nullableProductIntroductoryOfferAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in the order id, price, subscriptionPeriod, and
    // introductoryOffer passes straight through, so an object without that key yields a Product
    // with a null offer.
    return MonetizationModule.Product(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        subscriptionPeriod = subscriptionPeriod ?: throw Util.missingProperty("subscriptionPeriod",
            "subscriptionPeriod", reader),
        introductoryOffer = introductoryOffer
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MonetizationModule.Product?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("price")
    productPriceAdapter.toJson(writer, value_.price)
    writer.name("subscriptionPeriod")
    productPeriodAdapter.toJson(writer, value_.subscriptionPeriod)
    // The key is written even when the offer is null; how the null value itself is written is left
    // to the nested adapter.
    writer.name("introductoryOffer")
    nullableProductIntroductoryOfferAdapter.toJson(writer, value_.introductoryOffer)
    writer.endObject()
  }

  /**
   * 48 = 21 + 26 + 1, the exact length of the result.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MonetizationModule.Product").append(')') }
}
