/*
 * Converts an AnalyticsModule.UserEvent to and from a JSON object with two required keys: name,
 * and info, a map from string keys to arbitrary JSON values. fromJson gathers values in any order
 * and checks both keys after the closing brace. toJson writes name and then info.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AnalyticsModule_UserEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsModule.UserEvent>() {
  /**
   * selectName yields 0 for name and 1 for info, which matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * The map's value type is Any, so the Kotlin type of each value is decided by the Any adapter
   * that the given Moshi provides.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "info")

  override fun fromJson(reader: JsonReader): AnalyticsModule.UserEvent {
    var name: String? = null
    var info: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both keys reject an explicit null at once. If a key appears twice, the last value is
        // kept.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> info =
            mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"open"} passes the loop but throws missingProperty for info here.
    return AnalyticsModule.UserEvent(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AnalyticsModule.UserEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("info")
    mapOfStringAnyAdapter.toJson(writer, value_.info)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AnalyticsModule.UserEvent").append(')')
  }
}
