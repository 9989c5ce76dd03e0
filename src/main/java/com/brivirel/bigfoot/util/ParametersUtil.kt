/*
 * Conversion helpers for parameter data: parsing strings into a JSONObject, a map or a list of
 * maps with null on failure, hashing strings to hex, renaming marketing keys, and turning Bundles
 * into JSON text or maps.
 */
package com.brivirel.bigfoot.util

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.security.MessageDigest
import org.json.JSONObject

internal fun String.asJson(): JSONObject? {
    return runCatching { JSONObject(this) }.getOrNull()
}

internal fun String.extractMap(): Map<String, String>? {
    return try {
        val type = object : TypeToken<Map<String, String>>() {}.type
        Gson().fromJson<Map<String, String>>(this, type)
    } catch (e: Exception) {
        null
    }
}

internal fun String.extractObjectList(): List<Map<String, String>>? {
    return try {
        val typeToken = object : TypeToken<List<Map<String, String>>>() {}.type
        Gson().fromJson<List<Map<String, String>>>(this, typeToken)
    } catch (e: Exception) {
        null
    }
}

/**
 * Hashes the UTF-8 bytes and writes each byte as two lower-case hex digits, so SHA-256 gives 64
 * characters; an unknown algorithm name throws.
 */
internal fun String.hashString(algorithm: String): String {
    return MessageDigest
        .getInstance(algorithm)
        .digest(toByteArray())
        .fold("") { str, byte -> str + "%02x".format(byte)
        }
}

/**
 * Removes every occurrence of am_, not only a leading one, so am_source becomes source; when two
 * keys end up equal, the later entry wins.
 */
internal fun Map<String, String>.prepareMarketingContext(): Map<String, String> {
    return mapKeys { it.key.replace("am_", "", false) }
}

internal fun Any.raw(): String {
    // serializeNulls writes null properties as explicit nulls instead of leaving them out.
    val gson = GsonBuilder().serializeNulls().create()
    return gson.toJson(this)
}

internal fun Bundle.rawData(): String {
    val json = JSONObject()

    for (key in keySet()) {
        // getString returns null for values that are not strings, and putting null removes the
        // key, so those entries are left out; strings that parse as JSON objects are nested as
        // objects.
        val string = getString(key)
        var value: Any? = string
        if (string != null) {
            val jsonVal = string.asJson()
            if (jsonVal != null) {
                value = jsonVal
            }
        }
        json.put(key, value)
    }

    return json.toString()
}

internal fun Bundle.toAnyMap(): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    for (key in keySet()) {
        // Nested Bundles are converted recursively into nested maps.
        when (val value = get(key)) {
            is Bundle -> map.putSafe(key, value.toAnyMap())
            else -> map.putSafe(key, value)
        }
    }
    return map
}

internal fun Bundle.toMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    for (key in keySet()) {
        map.putSafe(key, getString(key))
    }
    return map
}
