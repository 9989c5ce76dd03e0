/*
 * Turns string lists and maps into org.json values and adds values only when they are non-null.
 */
package com.brivirel.bigfoot.util

import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal fun List<String>.asJson(): JSONArray {
    return JSONArray().apply {
        // Each element becomes the result of String.asJson, or stays the raw string when that
        // result is null.
        forEach { put(it.asJson() ?: it) }
    }
}

@Throws(JSONException::class)
internal fun Map<String, String>.asJson(): JSONObject {
    return JSONObject().apply {
        for (key in keys) {
            // The key comes from keys, so its value is present; it is wrapped the same way as list
            // elements.
            put(key, this@asJson[key]?.asJson() ?: this@asJson[key])
        }
    }
}

/**
 * The putSafe variants skip null values, so the key is neither added nor changed.
 */
internal fun JsonObject.putSafe(key: String, value: String?) {
    if (value != null) addProperty(key, value)
}

internal fun <K, V> MutableMap<K, V>.putSafe(key: K, value: V?) {
    if (value != null) put(key, value)
}

@Throws(JSONException::class)
internal fun JSONObject.putSafe(key: String, value: Any?) {
    if (value != null) put(key, value)
}

/**
 * Same conversion as List.asJson, returned as serialized text.
 */
internal fun List<String>.rawData(): String {
    return JSONArray()
        .apply {
            forEach { put(it.asJson() ?: it) }
        }
        .toString()
}

/**
 * Same conversion as Map.asJson, returned as serialized text.
 */
internal fun Map<String, String>.rawData(): String {
    return JSONObject()
        .apply {
            for (key in keys) {
                put(key, this@rawData[key]?.asJson() ?: this@rawData[key])
            }
        }
        .toString()
}
