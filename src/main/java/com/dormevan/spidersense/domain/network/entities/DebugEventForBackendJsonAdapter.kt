/*
 * Converts DebugEventForBackend to and from a JSON object, using child adapters fetched from the
 * given Moshi once at construction. fromJson matches each key by its index in options, stores
 * values in local nullable variables and builds the event only after the closing brace. It throws
 * when a required key is absent or explicitly null, and it skips unknown keys. toJson writes the
 * eight properties in one fixed order.
 */
package com.dormevan.spidersense.domain.network.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DebugEventForBackendJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DebugEventForBackend>() {
  /**
   * The position of each name here is the index returned by selectName, so reordering this list
   * without changing the when branches in fromJson would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "severity",
      "categories", "description", "error_code", "info", "created_at", "is_meta_event")

  /**
   * Shared by id and severity; the null checks in fromJson, not this adapter, make a JSON null for
   * either key an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "categories")

  /**
   * Same String type as stringAdapter, but fromJson keeps its null result instead of throwing,
   * which is what lets description and error_code be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "info")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "createdAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isMetaEvent")

  /**
   * A key that appears twice keeps its last value: with "id":"a" followed later by "id":"b", the
   * event gets id "b".
   */
  override fun fromJson(reader: JsonReader): DebugEventForBackend {
    var id: String? = null
    var severity: String? = null
    var categories: List<String>? = null
    var description: String? = null
    var errorCode: String? = null
    var info: Map<String, Any>? = null
    var createdAt: Double? = null
    var isMetaEvent: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The result is -1 for any key not listed in options, which falls to the skip branch below.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // This catches an explicit "id": null, which is reported as unexpectedNull, unlike a
          // missing key, which is reported as missingProperty after the loop.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          severity = stringAdapter.fromJson(reader)
          if (severity == null) {
            throw Util.unexpectedNull("severity", "severity", reader)
          }
        }
        2 -> {
          categories = listOfStringAdapter.fromJson(reader)
          if (categories == null) {
            throw Util.unexpectedNull("categories", "categories", reader)
          }
        }
        // No null check here, so an absent key and "description": null both give null.
        3 -> description = nullableStringAdapter.fromJson(reader)
        4 -> errorCode = nullableStringAdapter.fromJson(reader)
        5 -> {
          info = mapOfStringAnyAdapter.fromJson(reader)
          if (info == null) {
            throw Util.unexpectedNull("info", "info", reader)
          }
        }
        6 -> {
          createdAt = doubleAdapter.fromJson(reader)
          if (createdAt == null) {
            throw Util.unexpectedNull("createdAt", "created_at", reader)
          }
        }
        7 -> {
          isMetaEvent = booleanAdapter.fromJson(reader)
          if (isMetaEvent == null) {
            throw Util.unexpectedNull("isMetaEvent", "is_meta_event", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including any nested object or array, have to be
          // consumed so the reader lands on the next key; for example, "extra": {"a": 1} is
          // skipped entirely.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required property still null at this point was never present in the object, so the
    // elvis throws missingProperty naming both the Kotlin property and its JSON key.
    return DebugEventForBackend(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        severity = severity ?: throw Util.missingProperty("severity", "severity", reader),
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        description = description,
        errorCode = errorCode,
        info = info ?: throw Util.missingProperty("info", "info", reader),
        createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at", reader),
        isMetaEvent = isMetaEvent ?: throw Util.missingProperty("isMetaEvent", "is_meta_event",
            reader)
    )
  }

  /**
   * A null value is rejected instead of being written as JSON null; nullable callers must use the
   * nullSafe wrapper named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: DebugEventForBackend?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("severity")
    stringAdapter.toJson(writer, value_.severity)
    writer.name("categories")
    listOfStringAdapter.toJson(writer, value_.categories)
    // For a null description, writing is left to nullableStringAdapter and to how this writer
    // treats null values.
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("error_code")
    nullableStringAdapter.toJson(writer, value_.errorCode)
    writer.name("info")
    mapOfStringAnyAdapter.toJson(writer, value_.info)
    writer.name("created_at")
    doubleAdapter.toJson(writer, value_.createdAt)
    writer.name("is_meta_event")
    booleanAdapter.toJson(writer, value_.isMetaEvent)
    writer.endObject()
  }

  /**
   * The 42 is only the starting capacity of the builder; the resulting text is
   * GeneratedJsonAdapter(DebugEventForBackend).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DebugEventForBackend").append(')')
  }
}
