/*
 * Wraps JSONObject getters so that any exception, such as a missing key or a value of the wrong
 * type, becomes a null result.
 */
package com.privelio.itranslate.app.utils;

import org.json.JSONObject;

public class JsonHelper {

	public static String getStringOrNull(JSONObject json, String key) {
		try {
			return json.getString(key);
		} catch (Exception e) {
		}
		return null;
	}

	public static Object getObjectOrNull(JSONObject json, String key) {
		try {
			return json.get(key);
		} catch (Exception e) {
		}
		return null;
	}

	public static Boolean getBooleanOrNull(JSONObject json, String key) {
		try {
			return json.getBoolean(key);
		} catch (Exception e) {
		}
		return null;
	}

}
