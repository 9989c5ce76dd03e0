/*
 * Converts NetworkPacket to and from a JSON object with the keys user_id, sent_at and payloads.
 * fromJson gathers each value into a nullable local, skipping keys it does not know, and then
 * builds the packet. toJson writes the three keys in a fixed order. The value adapters come from
 * the Moshi passed in, so DebugEventForBackend is converted by whatever adapter that Moshi holds
 * for it.
 */
package com.dormevan.spidersense.domain.network.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it. All three keys are required.
 */
internal class NetworkPacketJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPacket>() {
  /**
   * selectName returns the index in this list, 0 to 2, or -1 for any other key; the when branches
   * rely on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "sent_at", "payloads")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "sentAt")

  private val listOfDebugEventForBackendAdapter: JsonAdapter<List<DebugEventForBackend>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DebugEventForBackend::class.java),
      emptySet(), "events")

  override fun fromJson(reader: JsonReader): NetworkPacket {
    var userId: String? = null
    var sentAt: Double? = null
    var events: List<DebugEventForBackend>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key given twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "user_id", reader)
        1 -> sentAt = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentAt",
            "sent_at", reader)
        // An explicit null raises JsonDataException at once, while an absent key is caught after
        // the loop: an object with only user_id and payloads fails on sentAt.
        2 -> events = listOfDebugEventForBackendAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("events", "payloads", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NetworkPacket(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sent_at", reader),
        events = events ?: throw Util.missingProperty("events", "payloads", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkPacket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("sent_at")
    doubleAdapter.toJson(writer, value_.sentAt)
    writer.name("payloads")
    listOfDebugEventForBackendAdapter.toJson(writer, value_.events)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NetworkPacket").append(')')
  }
}
