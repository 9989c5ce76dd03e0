/*
 * Converts ProductPeriod values to and from JSON objects with the keys unit, numberOfUnits and
 * periodicity, all of them required. fromJson fills local nullable slots as keys arrive in any
 * order and skips unknown keys. It then builds the period, reporting the first key that is absent.
 * toJson writes the keys back in that fixed order.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MonetizationModule_ProductPeriodJsonAdapter(moshi: Moshi) :
    JsonAdapter<MonetizationModule.ProductPeriod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unit", "numberOfUnits",
      "periodicity")

  private val productPeriodicityUnitAdapter:
      JsonAdapter<MonetizationModule.ProductPeriodicityUnit> =
      moshi.adapter(MonetizationModule.ProductPeriodicityUnit::class.java, emptySet(), "unit")

  /**
   * The adapter is looked up for the primitive int type, and each value it reads is boxed into the
   * nullable local in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "numberOfUnits")

  private val productPeriodicityAdapter: JsonAdapter<MonetizationModule.ProductPeriodicity>
      = moshi.adapter(MonetizationModule.ProductPeriodicity::class.java, emptySet(), "periodicity")

  public override fun fromJson(reader: JsonReader): MonetizationModule.ProductPeriod {
    var unit: MonetizationModule.ProductPeriodicityUnit? = null
    // The local is nullable so that a real value of 0 counts as present, and only null means the
    // key never appeared.
    var numberOfUnits: Int? = null
    var periodicity: MonetizationModule.ProductPeriodicity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> unit = productPeriodicityUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
            "unit", reader)
        // A null result becomes an error naming numberOfUnits, while a value of 0 is accepted
        // because only null is checked.
        1 -> numberOfUnits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfUnits",
            "numberOfUnits", reader)
        2 -> periodicity = productPeriodicityAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("periodicity", "periodicity", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with unit and periodicity but no numberOfUnits gets through the loop,
    // then fails here with a missing-property error for numberOfUnits.
    return MonetizationModule.ProductPeriod(
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        numberOfUnits = numberOfUnits ?: throw Util.missingProperty("numberOfUnits", "numberOfUnits",
            reader),
        periodicity = periodicity ?: throw Util.missingProperty("periodicity", "periodicity", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MonetizationModule.ProductPeriod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unit")
    productPeriodicityUnitAdapter.toJson(writer, value_.unit)
    writer.name("numberOfUnits")
    intAdapter.toJson(writer, value_.numberOfUnits)
    writer.name("periodicity")
    productPeriodicityAdapter.toJson(writer, value_.periodicity)
    writer.endObject()
  }

  /**
   * 54 = 21 + 32 + 1, the exact length of the result.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("MonetizationModule.ProductPeriod").append(')') }
}
