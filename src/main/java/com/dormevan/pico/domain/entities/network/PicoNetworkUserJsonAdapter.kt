/*
 * Reads and writes PicoNetworkUser as a JSON object with the keys ids, info and additional_info
 * through Moshi. Parsing gathers each known key into a nullable local in whatever order the keys
 * arrive and skips unknown keys. It constructs the user once the object closes. Writing emits the
 * keys in a fixed order. Nested values go to adapters that Moshi resolves once, at construction:
 * one for a string map, one for the base user info type and one for a string-to-Any map.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PicoNetworkUserJsonAdapter(moshi: Moshi) : JsonAdapter<PicoNetworkUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "info", "additional_info")

  /**
   * newParameterizedType builds the generic Map type at runtime, because a class literal alone
   * cannot carry the String type arguments.
   */
  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "ids")

  private val picoNetworkBaseUserInfoAdapter: JsonAdapter<PicoNetworkBaseUserInfo> =
      moshi.adapter(PicoNetworkBaseUserInfo::class.java, emptySet(), "info")

  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "additionalInfo")

  override fun fromJson(reader: JsonReader): PicoNetworkUser {
    var ids: Map<String, String>? = null
    var info: PicoNetworkBaseUserInfo? = null
    var additionalInfo: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index -1 means the name is not in options; both skipName and skipValue must run to move
      // past the whole pair.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails immediately with unexpectedNull instead of being stored,
          // even though the key was present.
          ids = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids",
              reader)
        }
        1 -> {
          info = picoNetworkBaseUserInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
              "info", reader)
        }
        2 -> {
          additionalInfo = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "additionalInfo", "additional_info", reader)
        }
      }
    }
    reader.endObject()
    // For example, an object holding only ids and info reaches here with additionalInfo still null
    // and throws missingProperty naming additional_info.
    return PicoNetworkUser(
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader),
        additionalInfo = additionalInfo ?: throw Util.missingProperty("additionalInfo",
            "additional_info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PicoNetworkUser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    mapOfStringStringAdapter.toJson(writer, value.ids)
    writer.name("info")
    picoNetworkBaseUserInfoAdapter.toJson(writer, value.info)
    writer.name("additional_info")
    mapOfStringAnyAdapter.toJson(writer, value.additionalInfo)
    writer.endObject()
  }

  /**
   * 37 matches the built string: 21 characters of prefix, 15 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("PicoNetworkUser").append(')')
  }
}
