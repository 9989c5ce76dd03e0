/*
 * Null-tolerant Gson lookups: getJsonElement turns a missing key or an explicit JSON null into
 * Java null, and the other helpers build on it.
 */
package com.cynolor.foundationkit.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.y.o;

public final class JsonObjectExtensionsKt {
    public static final JsonArray getNonEmptyArray(JsonObject jsonObject, String key) {
        JsonElement jsonElement = getJsonElement(jsonObject, key);
        // A present element of another type, such as a string or number, also becomes null here.
        JsonArray jsonArray = jsonElement instanceof JsonArray ? (JsonArray) jsonElement : null;
        // The array is returned only when o.L of it is positive; otherwise null.
        if (jsonArray != null && o.L(jsonArray) > 0) {
            return jsonArray;
        }
        return null;
    }

    public static final JsonElement getJsonElement(JsonObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            JsonElement jsonElement = jsonObject.get(key);
            if (!jsonElement.isJsonNull()) {
                return jsonObject.get(key);
            }
        }
        return null;
    }

    public static final String getNonEmptyString(JsonObject jsonObject, String key) {
        String value = null;
        JsonElement jsonElement = getJsonElement(jsonObject, key);
        if (jsonElement != null) {
            // A number or boolean comes back as its text, so 5 gives "5".
            value = jsonElement.getAsString();
        }
        // An empty string is treated like an absent one.
        return (value == null || value.length() == 0) ? null : value;
    }
}
