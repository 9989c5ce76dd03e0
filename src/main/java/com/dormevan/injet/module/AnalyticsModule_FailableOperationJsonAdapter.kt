/*
 * Converts an AnalyticsModule.FailableOperation to and from a JSON object with the keys id, event
 * and status. The nested event object is read and written by the DebugEvent adapter that Moshi
 * supplies, so that adapter's required-key checks also run inside this parse. fromJson gathers
 * values until the object closes and only then checks the required keys. toJson writes all three
 * keys in a fixed order.
 */
package com.dormevan.injet.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AnalyticsModule_FailableOperationJsonAdapter(moshi: Moshi) :
    JsonAdapter<AnalyticsModule.FailableOperation>() {
  /**
   * selectName indices are id 0, event 1 and status 2, so the when branches below must stay in
   * step with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "event", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val debugEventAdapter: JsonAdapter<AnalyticsModule.DebugEvent> =
      moshi.adapter(AnalyticsModule.DebugEvent::class.java, emptySet(), "event")

  private val statusAdapter: JsonAdapter<AnalyticsModule.FailableOperation.Status> =
      moshi.adapter(AnalyticsModule.FailableOperation.Status::class.java, emptySet(), "status")

  override fun fromJson(reader: JsonReader): AnalyticsModule.FailableOperation {
    var id: String? = null
    var event: AnalyticsModule.DebugEvent? = null
    var status: AnalyticsModule.FailableOperation.Status? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id may be null or absent. event and status throw unexpectedNull when they are explicitly
        // null.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> event =
            debugEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
        2 -> status =
            statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are skipped, so extra fields in the input do not fail
          // the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"event": {...}} with no status key passes the loop but throws missingProperty for
    // status here.
    return AnalyticsModule.FailableOperation(
        id = id,
        event = event ?: throw Util.missingProperty("event", "event", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AnalyticsModule.FailableOperation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("event")
    debugEventAdapter.toJson(writer, value_.event)
    writer.name("status")
    // A later key is written only after the nested event object has been fully written by its
    // adapter.
    statusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("AnalyticsModule.FailableOperation").append(')')
  }
}
