package com.dormevan.core.extensions

import com.dormevan.core.serialization.AdditionalInfo
import org.json.JSONArray
import org.json.JSONObject

/** The object's entries as an [AdditionalInfo]; nested objects and arrays become info and lists. */
fun JSONObject.toAdditionalInfo(): AdditionalInfo {
    val info = AdditionalInfo()
    keys().forEach { key -> info[key] = plain(get(key)) }
    return info
}

private fun plain(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONObject -> value.toAdditionalInfo()
    is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
    else -> value
}
