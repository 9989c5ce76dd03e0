/*
 * Converts PicoNetworkEvent to and from a JSON object, matching keys by index through options and
 * collecting values into local nullable slots. The event is built only once the object is closed.
 * Strings, both timestamps, the nested user and data each pass through an adapter obtained from
 * Moshi, so user parsing depends on whatever adapter Moshi holds for PicoNetworkUser. Every field
 * except data is required and rejects JSON null; data accepts null and stays null when absent.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PicoNetworkEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PicoNetworkEvent>() {
    /**
     * Positions here are the indices the when branches in fromJson rely on; "user" at index 4 is
     * routed to the PicoNetworkUser adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "timestamp",
        "request_timestamp",
        "app",
        "user",
        "type",
        "data",
    )
    /**
     * This one instance serves id, app and type alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "timestamp",
    )
    private val picoNetworkUserAdapter: JsonAdapter<PicoNetworkUser> = moshi.adapter(
        PicoNetworkUser::class.java,
        emptySet(),
        "user",
    )
    /**
     * Reading into Any yields Moshi's generic forms: maps, lists, strings, Doubles, booleans or
     * null. An integer in data therefore comes back as a Double, such as 3 becoming 3.0. Writing
     * picks an adapter by the value's runtime class.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "data",
    )

    /**
     * Duplicate keys overwrite earlier values, so the last one wins. A JSON null under a required
     * key throws at once. An absent required key throws after endObject, checked in argument order
     * from id to type.
     */
    override fun fromJson(reader: JsonReader): PicoNetworkEvent {
        var id: String? = null
        var timestamp: Double? = null
        var requestTimestamp: Double? = null
        var app: String? = null
        var user: PicoNetworkUser? = null
        var type: String? = null
        var data: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    timestamp = doubleAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                }
                2 -> {
                    requestTimestamp = doubleAdapter.fromJson(reader)
                    if (requestTimestamp == null) {
                        throw Util.unexpectedNull(
                            "requestTimestamp",
                            "request_timestamp",
                            reader,
                        )
                    }
                }
                3 -> {
                    app = stringAdapter.fromJson(reader)
                    if (app == null) {
                        throw Util.unexpectedNull("app", "app", reader)
                    }
                }
                4 -> {
                    user = picoNetworkUserAdapter.fromJson(reader)
                    if (user == null) {
                        throw Util.unexpectedNull("user", "user", reader)
                    }
                }
                5 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                6 -> {
                    // There is no null check here: a JSON null and a missing data key both leave
                    // data null, and after reading the two cases cannot be told apart.
                    data = nullableAnyAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName is needed because selectName leaves an unmatched name unread;
                    // skipValue then drops its value, nested structures included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PicoNetworkEvent(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            timestamp = timestamp ?: throw Util.missingProperty(
                "timestamp",
                "timestamp",
                reader,
            ),
            requestTimestamp = requestTimestamp ?: throw Util.missingProperty(
                "requestTimestamp",
                "request_timestamp",
                reader,
            ),
            app = app ?: throw Util.missingProperty("app", "app", reader),
            user = user ?: throw Util.missingProperty("user", "user", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            data = data,
        )
    }

    /**
     * Keys are written in the same order as options, and data is handed to the generic adapter
     * even when it is null.
     */
    override fun toJson(writer: JsonWriter, value_: PicoNetworkEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("timestamp")
        doubleAdapter.toJson(writer, value_.timestamp)
        writer.name("request_timestamp")
        doubleAdapter.toJson(writer, value_.requestTimestamp)
        writer.name("app")
        stringAdapter.toJson(writer, value_.app)
        writer.name("user")
        picoNetworkUserAdapter.toJson(writer, value_.user)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("data")
        nullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    /**
     * 38 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 16 for
     * "PicoNetworkEvent" and 1 for ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PicoNetworkEvent").append(')')
    }
}
