/*
 * Converts an AnalyticsModule.DebugEvent to and from a JSON object with the keys severity,
 * categories, info and errorCode. Each value goes through a field adapter taken from the Moshi
 * instance passed to the constructor. fromJson collects values in any order into local variables
 * and builds the event only after the closing brace, so a missing required key is found at the
 * end. toJson writes the four keys in a fixed order through the same field adapters.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AnalyticsModule_DebugEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsModule.DebugEvent>() {
  /**
   * selectName returns indices in this order (severity 0, categories 1, info 2, errorCode 3), so
   * the when branches in fromJson must change with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("severity",
      "categories", "info", "errorCode")

  private val severityAdapter: JsonAdapter<AnalyticsModule.DebugEvent.Severity> =
      moshi.adapter(AnalyticsModule.DebugEvent.Severity::class.java, emptySet(), "severity")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "info")

  /**
   * errorCode is the only property that may be null, whether it is sent as JSON null or left out.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorCode")

  override fun fromJson(reader: JsonReader): AnalyticsModule.DebugEvent {
    var severity: AnalyticsModule.DebugEvent.Severity? = null
    var categories: List<String>? = null
    var info: Map<String, Any>? = null
    var errorCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit null for severity, categories or
      // info throws at once through unexpectedNull.
      when (reader.selectName(options)) {
        0 -> severity =
            severityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("severity", "severity",
                reader)
        1 -> categories =
            listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories",
                "categories", reader)
        2 -> info =
            mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
                reader)
        3 -> errorCode = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared leaves its variable null and throws missingProperty here.
    // A missing errorCode stays null.
    return AnalyticsModule.DebugEvent(
        severity = severity ?: throw Util.missingProperty("severity", "severity", reader),
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader),
        errorCode = errorCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: AnalyticsModule.DebugEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("severity")
    severityAdapter.toJson(writer, value_.severity)
    writer.name("categories")
    listOfStringAdapter.toJson(writer, value_.categories)
    writer.name("info")
    mapOfStringAnyAdapter.toJson(writer, value_.info)
    writer.name("errorCode")
    // Whether a null errorCode is written as "errorCode": null or dropped depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AnalyticsModule.DebugEvent").append(')')
  }
}
