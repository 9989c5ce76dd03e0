/*
 * Reads a JSON object, keeps only callToAction, and skips any other key. It fails when that key is
 * absent or its value is null. Writing always emits exactly that one field.
 */
package com.cynolor.foundationkit.tracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter of PurchaseViewConfig, in the form Moshi's code generator gives; Moshi finds it by
 * name through @JsonClass(generateAdapter = true).
 */
internal class PurchaseViewConfigJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseViewConfig>() {
  /**
   * selectName returns 0 for this name and -1 for any other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("callToAction")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(),
      "callToAction")

  override fun fromJson(reader: JsonReader): PurchaseViewConfig {
    var callToAction: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here instead of being stored.
        0 -> callToAction = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callToAction",
            "callToAction", reader)
        -1 -> {
          // An unknown key and its value are consumed, so the loop moves on to the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, naming the field.
    return PurchaseViewConfig(callToAction ?: throw Util.missingProperty("callToAction", "callToAction", reader))
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseViewConfig?) {
    if (value_ == null) {
      // Null values are refused unless the adapter is wrapped in nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("callToAction")
    mapOfStringStringAdapter.toJson(writer, value_.callToAction)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PurchaseViewConfig)"
}
