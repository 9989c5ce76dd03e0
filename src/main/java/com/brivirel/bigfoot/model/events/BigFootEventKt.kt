package com.brivirel.bigfoot.model.events

import android.os.Bundle
import com.brivirel.bigfoot.util.rawData
import com.google.gson.JsonParser
import org.json.JSONException

/**
 * Mutates this event and returns the same instance, for chaining.
 */
internal fun BigFootEvent.withSource(source: String?): BigFootEvent {
    eventSource = source
    return this
}

@Throws(JSONException::class)
internal fun BigFootEvent.rawData(): String {
    return data.rawData()
}

/**
 * Parse data from entry, if entry contains single json - flat it for 3rd party provider.
 * It not breaks entry data, for analyze it we have bundle, but for logging not, except of custom
 * events.
 */
internal fun BigFootEvent.thirdPartyParams(): Bundle {
    val params = Bundle()
    // The source key is written only when a source is set.
    if (eventSource != null) {
        params.putString("bf_event_source", eventSource)
    }
    // Custom event must send raw data, as is
    if (type == BigFootEventType.CUSTOM) {
        // Copies every value unchanged, whatever its type, with no JSON flattening.
        params.putAll(data)
    } else {
        data.keySet().forEach { key ->
            // Try to parse json
            data.getString(key)?.let { value ->
                try {
                    val element = JsonParser.parseString(value)
                    // Flattens one level only. Under key "ctx", {"a":1,"b":{"c":2}} becomes
                    // ctx_a="1" and ctx_b="{\"c\":2}".
                    if (element.isJsonObject) {
                        // If success parsed json, flat keys with its key name
                        val flattenObject = element.asJsonObject
                        flattenObject.entrySet().forEach {
                            // Bundle not support json, convert it to string
                            params.putString(
                                "${key}_${it.key}",
                                if (it.value.isJsonPrimitive) it.value.asString else it.value.toString()
                            )
                        }
                    } else {
                        // Arrays, primitives and JSON null keep the original string under the
                        // original key.
                        params.putString(key, value)
                    }
                } catch (t: Throwable) {
                    // Not a json
                    params.putString(key, value)
                }
            }
        }
    }
    return params
}
