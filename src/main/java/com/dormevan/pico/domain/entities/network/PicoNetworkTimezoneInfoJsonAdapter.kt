/*
 * Converts PicoNetworkTimezoneInfo to and from a JSON object with the keys seconds, name and
 * daylight_saving, using Moshi. Reading keeps each recognised value in a nullable local and skips
 * any other key. It builds the object only after the closing brace, so the keys may arrive in any
 * order. Writing always emits the three keys in that fixed order. The three value adapters are
 * looked up from Moshi once, when this adapter is built, and every call reuses them.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PicoNetworkTimezoneInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PicoNetworkTimezoneInfo>() {
  /**
   * selectName returns a name's position in this list, so the order here must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("seconds", "name",
      "daylight_saving")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "seconds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "daylightSaving")

  override fun fromJson(reader: JsonReader): PicoNetworkTimezoneInfo {
    var seconds: Int? = null
    var name: String? = null
    var daylightSaving: Boolean? = null
    reader.beginObject()
    // A key that appears twice overwrites the earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with an explicit null fails here, apart from an absent key, which fails
          // only when the object is constructed.
          seconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds", "seconds",
              reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          daylightSaving = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "daylightSaving", "daylight_saving", reader)
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its local null and throws missingProperty, naming both the
    // property and its JSON key.
    return PicoNetworkTimezoneInfo(
        seconds = seconds ?: throw Util.missingProperty("seconds", "seconds", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        daylightSaving = daylightSaving ?: throw Util.missingProperty("daylightSaving",
            "daylight_saving", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PicoNetworkTimezoneInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("seconds")
    intAdapter.toJson(writer, value.seconds)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("daylight_saving")
    booleanAdapter.toJson(writer, value.daylightSaving)
    writer.endObject()
  }

  /**
   * 45 is the exact length of the result: 21 characters of prefix, 23 of class name and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("PicoNetworkTimezoneInfo").append(')')
  }
}
