package com.cynolor.foundationkit.http

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Returns a certain key of the [JsonObject] as a [JsonArray].
 *
 * @param key the key to look for in the [JsonObject]
 * @return a [JsonArray] if found, `null` otherwise
 */
fun JsonObject.getJsonArray(key: String): JsonArray? =
        getJsonElement(key)?.let {
            // A value that is present but not an array yields null instead of throwing.
            it as? JsonArray
        }?.takeIf {
            // An empty array is reported as null, the same as a missing key or a JSON null.
            it.count() > 0
        }

/**
 * Returns a certain key of the [JsonObject] as a [JsonElement].
 *
 * @param key the key to look for in the [JsonObject]
 * @return a [JsonElement] if found, `null` otherwise
 */
fun JsonObject.getJsonElement(key: String): JsonElement? =
        if (has(key) && !get(key).isJsonNull)
            get(key)
        else
            null

/**
 * Returns a certain key of the [JsonObject] as a [String].
 *
 * @param key the key to look for in the [JsonObject]
 * @return a [String] if found, `null` otherwise
 */
fun JsonObject.getJsonString(key: String): String? =
        getJsonElement(key)?.asString?.takeIf { it.isNotEmpty() }
