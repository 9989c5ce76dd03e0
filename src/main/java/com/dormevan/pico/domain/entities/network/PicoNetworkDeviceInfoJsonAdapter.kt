/*
 * Converts PicoNetworkDeviceInfo to and from a JSON object with snake_case keys, using one Moshi
 * String adapter for six text fields and a Double adapter for screen_size. fromJson reads the
 * object once, matching each key by index against options into local nullable slots. It builds the
 * instance only after endObject, so the order of keys in the input does not matter. Six fields are
 * constructor arguments and are required; platform is optional and assigned after construction.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PicoNetworkDeviceInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PicoNetworkDeviceInfo>() {
    /**
     * Positions here are the indices the when branches in fromJson rely on; for example
     * "screen_size" is index 3, so reordering this list would send values to the wrong slots.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "android_version",
        "os_version_release",
        "os_build_id",
        "screen_size",
        "manufacturer",
        "model",
        "platform",
    )
    /**
     * This one instance serves every String property; it returns null for a JSON null, and each
     * caller turns that into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "androidVersion",
    )
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "screenSize",
    )

    /**
     * Each known key overwrites its slot, so with duplicate keys the last value wins. A JSON null
     * under any of the seven keys throws a JsonDataException naming both the Kotlin and JSON
     * names. A required key that is absent throws only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): PicoNetworkDeviceInfo {
        var androidVersion: String? = null
        var osVersionRelease: String? = null
        var osBuildId: String? = null
        var screenSize: Double? = null
        var manufacturer: String? = null
        var model: String? = null
        var platform: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    androidVersion = stringAdapter.fromJson(reader)
                    if (androidVersion == null) {
                        throw Util.unexpectedNull(
                            "androidVersion",
                            "android_version",
                            reader,
                        )
                    }
                }
                1 -> {
                    osVersionRelease = stringAdapter.fromJson(reader)
                    if (osVersionRelease == null) {
                        throw Util.unexpectedNull(
                            "osVersionRelease",
                            "os_version_release",
                            reader,
                        )
                    }
                }
                2 -> {
                    osBuildId = stringAdapter.fromJson(reader)
                    if (osBuildId == null) {
                        throw Util.unexpectedNull("osBuildId", "os_build_id", reader)
                    }
                }
                3 -> {
                    screenSize = doubleAdapter.fromJson(reader)
                    if (screenSize == null) {
                        throw Util.unexpectedNull("screenSize", "screen_size", reader)
                    }
                }
                4 -> {
                    manufacturer = stringAdapter.fromJson(reader)
                    if (manufacturer == null) {
                        throw Util.unexpectedNull("manufacturer", "manufacturer", reader)
                    }
                }
                5 -> {
                    model = stringAdapter.fromJson(reader)
                    if (model == null) {
                        throw Util.unexpectedNull("model", "model", reader)
                    }
                }
                6 -> {
                    platform = stringAdapter.fromJson(reader)
                    if (platform == null) {
                        throw Util.unexpectedNull("platform", "platform", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must come first;
                    // skipValue then drops the value, nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run in argument order, so if several keys are absent the error
        // names androidVersion first.
        return PicoNetworkDeviceInfo(
            androidVersion = androidVersion ?: throw Util.missingProperty(
                "androidVersion",
                "android_version",
                reader,
            ),
            osVersionRelease = osVersionRelease ?: throw Util.missingProperty(
                "osVersionRelease",
                "os_version_release",
                reader,
            ),
            osBuildId = osBuildId ?: throw Util.missingProperty(
                "osBuildId",
                "os_build_id",
                reader,
            ),
            screenSize = screenSize ?: throw Util.missingProperty(
                "screenSize",
                "screen_size",
                reader,
            ),
            manufacturer = manufacturer ?: throw Util.missingProperty(
                "manufacturer",
                "manufacturer",
                reader,
            ),
            model = model ?: throw Util.missingProperty(
                "model",
                "model",
                reader,
            ),
        ).apply {
            // When the JSON has no platform key, the object keeps the value it was constructed
            // with instead of being set to null.
            this.platform = platform ?: this.platform
        }
    }

    /**
     * A non-null value always yields all seven keys in this fixed order; null is refused unless
     * the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: PicoNetworkDeviceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android_version")
        stringAdapter.toJson(writer, value_.androidVersion)
        writer.name("os_version_release")
        stringAdapter.toJson(writer, value_.osVersionRelease)
        writer.name("os_build_id")
        stringAdapter.toJson(writer, value_.osBuildId)
        writer.name("screen_size")
        doubleAdapter.toJson(writer, value_.screenSize)
        writer.name("manufacturer")
        stringAdapter.toJson(writer, value_.manufacturer)
        writer.name("model")
        stringAdapter.toJson(writer, value_.model)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.endObject()
    }

    /**
     * 43 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 21 for the class
     * name and 1 for ")".
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PicoNetworkDeviceInfo").append(')')
    }
}
