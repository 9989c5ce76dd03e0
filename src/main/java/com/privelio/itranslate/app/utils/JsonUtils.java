/*
 * Null-returning wrappers over org.json lookups: each getter catches any exception, including a
 * missing key, a value that cannot be converted or a null jsonObject, and returns null instead.
 */
package com.privelio.itranslate.app.utils;

import org.json.JSONObject;

public abstract class JsonUtils {

    public static Object getOrNull(JSONObject jsonObject, String key) {
        try {
            return jsonObject.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStringOrNull(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null means absent or non-boolean, so unboxing the result without a check throws.
     */
    public static Boolean getBooleanOrNull(JSONObject jsonObject, String key) {
        try {
            return jsonObject.getBoolean(key);
        } catch (Exception e) {
            return null;
        }
    }
}
