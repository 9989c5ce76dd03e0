/*
 * Reads and writes WebOutput as JSON for Moshi. Keys are matched by index against a fixed option
 * list, and unknown keys are skipped. A bit mask records which defaulted parameters were read.
 * When data was read, the primary constructor is called directly; otherwise the Kotlin defaults
 * constructor is looked up by reflection and cached.
 */
package com.dormevan.injet.webbridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebOutputJsonAdapter(moshi: Moshi) : JsonAdapter<WebOutput>() {


    /**
     * selectName returns 0 for type, 1 for data and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "data"
    )


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )


    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "data"
    )

    @Volatile
    private var constructorRef: Constructor<WebOutput>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("WebOutput").append(')')
    }

    override fun fromJson(reader: JsonReader): WebOutput {


        var type: String? = null

        var data: String? = null
        // All bits set means every defaulted parameter is still missing; bit 1 stands for data.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for type fails at once, while an absent type fails only after the
                // whole object is read.
                0 -> type = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )

                1 -> {
                    data = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 marks "data" as present, so its default is not applied.
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
            }
        }
        reader.endObject()
        // For example, input with both keys leaves mask0 at -1 with bit 1 cleared, so the primary
        // constructor needs no defaults.
        if (mask0 == 0xfffffffd.toInt()) {
            return WebOutput(
                type = type ?: throw Util.missingProperty("type", "type", reader), data = data
            )
        }
        // The lookup runs only until a constructor is cached; the volatile field shares it across
        // threads, and a race just repeats the lookup.
        val localConstructor = this.constructorRef ?: WebOutput::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER

        ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and the mask tells the constructor to
        // apply the default for data.
        return localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader), data, mask0, null

        )
    }

    /**
     * Writes type then data; whether a null data appears as JSON null depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: WebOutput?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("data")
        this.nullableStringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
