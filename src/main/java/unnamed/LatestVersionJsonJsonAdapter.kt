/*
 * Converts LatestVersionJson to and from a JSON object that has three string fields, using Moshi.
 * fromJson matches each name to an index in options and stores the value in a nullable local; only
 * after the object closes does it check that all three were set. toJson writes the fields back in
 * a fixed order through the same string adapter. The when-branch indices in fromJson must stay in
 * step with the order of options.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatestVersionJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LatestVersionJson>() {
    /**
     * The position in this list is what selectName returns: 0 is build_native, 1 is build_url, 2
     * is signature.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "build_native",
            "build_url",
            "signature",
        )

    /**
     * One String adapter serves all three fields; the last argument is only a field name that
     * Moshi may show in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "buildNative")

    override fun fromJson(reader: JsonReader): LatestVersionJson {
        var buildNative: String? = null
        var buildUrl: String? = null
        var signature: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once instead of counting as absent, and a
                // repeated name overwrites the earlier value.
                0 ->
                    buildNative =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buildNative",
                            "build_native",
                            reader,
                        )
                1 ->
                    buildUrl =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "buildUrl",
                            "build_url",
                            reader,
                        )
                2 ->
                    signature =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "signature",
                            "signature",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught only here, after the whole object is read; for example,
        // {"build_url":"x","signature":"y"} fails on buildNative.
        return LatestVersionJson(
            buildNative = buildNative ?: throw Util.missingProperty(
                "buildNative",
                "build_native",
                reader,
            ),
            buildUrl = buildUrl ?: throw Util.missingProperty("buildUrl", "build_url", reader),
            signature = signature ?: throw Util.missingProperty("signature", "signature", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LatestVersionJson?,
    ) {
        // This adapter rejects null values; nullSafe() adds null handling around it.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("build_native")
        stringAdapter.toJson(writer, value_.buildNative)
        writer.name("build_url")
        stringAdapter.toJson(writer, value_.buildUrl)
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("LatestVersionJson").append(')')
        }
}
