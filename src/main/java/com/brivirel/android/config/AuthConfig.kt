/*
 * Converts AuthConfig to and from JSON by hand through a nested Gson TypeAdapter, which writes and
 * reads its two string fields under fixed keys instead of relying on reflection.
 */
package com.brivirel.android.config

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class AuthConfig {

    @SerializedName("apiKey")
    var apiKey: String? = null

    @SerializedName("serverUrl")
    var serverUrl: String? = null

    class TypeAdapter(private val mGson: Gson) : com.google.gson.TypeAdapter<AuthConfig>() {
        companion object {
            @JvmField
            val TYPE_TOKEN: TypeToken<AuthConfig> = TypeToken.get(AuthConfig::class.java)
        }

        override fun write(out: JsonWriter, value: AuthConfig?) {
            if (value == null) {
                out.nullValue()
                return
            }

            out.beginObject()
            // Null fields are left out rather than written as JSON null, so an AuthConfig with no
            // values set serializes as {}.
            value.apiKey?.let {
                out.name("apiKey")
                TypeAdapters.STRING.write(out, value.apiKey)
            }
            value.serverUrl?.let {
                out.name("serverUrl")
                TypeAdapters.STRING.write(out, value.serverUrl)
            }
            out.endObject()
        }

        override fun read(input: JsonReader): AuthConfig? {
            val peek = input.peek()
            if (JsonToken.NULL == peek) {
                input.nextNull()
                return null
            }
            // Any value that is not an object, such as a string or an array, is consumed and read
            // as null, so the reader moves past it to the next value.
            if (JsonToken.BEGIN_OBJECT != peek) {
                input.skipValue()
                return null
            }

            input.beginObject()
            val authConfig = AuthConfig()
            while (input.hasNext()) {
                // Unknown keys are skipped, so extra fields in the JSON are tolerated. A repeated
                // key overwrites the earlier value, and a missing key leaves its field null.
                when (input.nextName()) {
                    "apiKey" -> authConfig.apiKey = TypeAdapters.STRING.read(input)
                    "serverUrl" -> authConfig.serverUrl = TypeAdapters.STRING.read(input)
                    else -> input.skipValue()
                }
            }
            input.endObject()
            return authConfig
        }
    }
}
