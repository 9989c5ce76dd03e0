/*
 * Lets Room keep a PicoXEventData in one TEXT column. fromEventData writes it as a JSON object
 * with name, timestamp and properties. toEventData parses it back, turning nested JSON objects and
 * arrays into plain maps and lists.
 */
package com.dormevan.picox.persistence.internal

import androidx.room.TypeConverter
import com.dormevan.picox.models.PicoXEventData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stores a [PicoXEventData] as one JSON text column.
 */
public class PicoXEventConverters {
    @TypeConverter
    public fun fromEventData(data: PicoXEventData): String =
        JSONObject()
            .put("name", data.name)
            .put("timestamp", data.timestamp)
            .put("properties", JSONObject.wrap(data.properties))
            .toString()

    @TypeConverter
    public fun toEventData(json: String): PicoXEventData {
        val obj = JSONObject(json)
        // getString and getLong throw JSONException when name or timestamp is missing. A missing
        // or non-object properties value becomes an empty map.
        return PicoXEventData(
            name = obj.getString("name"),
            timestamp = obj.getLong("timestamp"),
            properties = obj.optJSONObject("properties")?.let { toMap(it) } ?: emptyMap(),
        )
    }

    private fun toMap(obj: JSONObject): Map<String, Any?> =
        obj.keys().asSequence().associateWith { plain(obj.get(it)) }

    private fun plain(value: Any?): Any? = when (value) {
        // JSONObject.NULL, the parser's marker for JSON null, comes back as Kotlin null.
        JSONObject.NULL -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        else -> value
    }
}
