/*
 * Converts ProductIntroductoryOffer values to and from JSON objects with the keys price, period
 * and paymentMode, passing each value to a Moshi adapter for its own type. fromJson reads keys in
 * any order into local nullable slots and skips unknown keys. It builds the offer only after the
 * object closes, so a key that never appeared is reported at that point. toJson writes the three
 * keys in a fixed order. The nested adapters are fetched once, in the constructor, from the Moshi
 * instance passed in.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MonetizationModule_ProductIntroductoryOfferJsonAdapter(moshi: Moshi) :
    JsonAdapter<MonetizationModule.ProductIntroductoryOffer>() {
  /**
   * Order matters here: selectName returns 0, 1 or 2 by position in this list, and the branches in
   * fromJson rely on those indexes, while a key not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("price", "period",
      "paymentMode")

  private val productPriceAdapter: JsonAdapter<MonetizationModule.ProductPrice> =
      moshi.adapter(MonetizationModule.ProductPrice::class.java, emptySet(), "price")

  private val productPeriodAdapter: JsonAdapter<MonetizationModule.ProductPeriod> =
      moshi.adapter(MonetizationModule.ProductPeriod::class.java, emptySet(), "period")

  private val paymentModeAdapter: JsonAdapter<MonetizationModule.PaymentMode> =
      moshi.adapter(MonetizationModule.PaymentMode::class.java, emptySet(), "paymentMode")

  public override fun fromJson(reader: JsonReader): MonetizationModule.ProductIntroductoryOffer {
    var price: MonetizationModule.ProductPrice? = null
    var period: MonetizationModule.ProductPeriod? = null
    var paymentMode: MonetizationModule.PaymentMode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here with the key name and reader path, which is a
        // different error from an absent key; if a key repeats, the later value overwrites the
        // earlier one.
        0 -> price = productPriceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
            "price", reader)
        1 -> period = productPeriodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("period",
            "period", reader)
        2 -> paymentMode = paymentModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMode",
            "paymentMode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so if both price and period are absent the error names price
    // first.
    return MonetizationModule.ProductIntroductoryOffer(
        price = price ?: throw Util.missingProperty("price", "price", reader),
        period = period ?: throw Util.missingProperty("period", "period", reader),
        paymentMode = paymentMode ?: throw Util.missingProperty("paymentMode", "paymentMode",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: MonetizationModule.ProductIntroductoryOffer?) {
    // A null value is refused rather than written as JSON null, and the message points callers to
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("price")
    productPriceAdapter.toJson(writer, value_.price)
    writer.name("period")
    productPeriodAdapter.toJson(writer, value_.period)
    writer.name("paymentMode")
    paymentModeAdapter.toJson(writer, value_.paymentMode)
    writer.endObject()
  }

  /**
   * The capacity of 65 is the exact length of the result: 21 for the prefix, 43 for the type name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(65) {
      append("GeneratedJsonAdapter(").append("MonetizationModule.ProductIntroductoryOffer").append(')')
  }
}
