/*
 * Converts PicoNetworkBaseUserInfo to and from a JSON object with the keys "device", "locale" and
 * "app_version". fromJson collects each value in a nullable local, skips unknown keys and builds
 * the object only after the closing brace. A key that is absent throws missingProperty there,
 * while a key present with JSON null throws unexpectedNull at once. toJson writes all three keys
 * in that order.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Written like the Moshi-Kotlin-Codegen adapters beside it; all three fields are required.
 */
class PicoNetworkBaseUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PicoNetworkBaseUserInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device", "locale", "app_version")

    private val picoNetworkDeviceInfoAdapter: JsonAdapter<PicoNetworkDeviceInfo> =
        moshi.adapter(PicoNetworkDeviceInfo::class.java, emptySet(), "device")

    /**
     * Shared by locale and app_version, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "locale")

    /**
     * 45 is the exact label length: 21 + 23 for PicoNetworkBaseUserInfo + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PicoNetworkBaseUserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PicoNetworkBaseUserInfo {
        var device: PicoNetworkDeviceInfo? = null
        var locale: String? = null
        var appVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> device = picoNetworkDeviceInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("device", "device", reader)
                1 -> locale = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locale", "locale", reader)
                2 -> appVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appVersion", "app_version", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName left the unknown name unread, so skipName consumes it before
                    // skipValue drops its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required values are checked in turn, so when several are missing the error names the
        // first of device, locale and appVersion. For example, {"locale": "en"} fails on device.
        return PicoNetworkBaseUserInfo(
            device = device ?: throw Util.missingProperty("device", "device", reader),
            locale = locale ?: throw Util.missingProperty("locale", "locale", reader),
            appVersion = appVersion ?: throw Util.missingProperty("appVersion", "app_version", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PicoNetworkBaseUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        picoNetworkDeviceInfoAdapter.toJson(writer, value_.device)
        writer.name("locale")
        stringAdapter.toJson(writer, value_.locale)
        writer.name("app_version")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.endObject()
    }
}
