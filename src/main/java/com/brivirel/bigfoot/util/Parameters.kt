/*
 * Holds a parameter set both as an org.json JSONObject and as its source text, and lets Gson
 * serialize it as a JSON tree. The Serializer takes each top-level value's text, parses it
 * leniently and recurses into nested objects and arrays. After every parse, probePrimitive
 * test-serializes the value. An exception from parsing or from that check makes the value fall
 * back to a plain string of its text.
 */
package com.brivirel.bigfoot.util

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.LazilyParsedNumber
import com.google.gson.stream.JsonReader
import java.io.StringReader
import java.lang.reflect.Type
import java.text.NumberFormat
import org.json.JSONObject

@Keep
class Parameters {
    val json: JSONObject
    val raw: String

    /**
     * Throws JSONException when params is not a JSON object; raw keeps the text exactly as it was
     * passed.
     */
    constructor(params: String) {
        json = JSONObject(params)
        this.raw = params
    }

    constructor(params: Map<String, String>) {
        this.raw = params.rawData()
        json = JSONObject(params)
    }

    class Serializer : JsonSerializer<Parameters> {
        /**
         * The output is thrown away, so its only effect is to throw when Gson cannot serialize the
         * value; callers catch that and keep the unparsed text.
         */
        private fun probePrimitive(element: JsonElement) {
            if (element !is JsonPrimitive) return
            Gson().toJson(element.unwrapValue())
        }

        /**
         * Searches only fields declared on the runtime class itself, not inherited ones, and
         * returns null when no field has that name.
         */
        private fun Any.getFieldValue(name: String): Any? {
            val field = javaClass.declaredFields.firstOrNull {
                it.name == name
            } ?: return null
            field.isAccessible = true
            return field.get(this)
        }

        private fun JsonArray.convertArray(): JsonArray {
            val converted = JsonArray()
            for (item in this) {
                converted.add(item.convertElement())
            }
            return converted
        }

        private fun JsonElement.convertElement(): JsonElement {
            return when {
                isJsonObject -> asJsonObject.convertObject()
                isJsonArray -> asJsonArray.convertArray()
                // Only string primitives are parsed again; numbers, booleans and JsonNull pass
                // through unchanged.
                isJsonPrimitive && asJsonPrimitive.isString -> {
                    asJsonPrimitive.parseStringPrimitive()
                }
                else -> this
            }
        }

        private fun JsonPrimitive.parseStringPrimitive(): JsonElement {
            return try {
                // toString() gives the quoted JSON text, so abc becomes "abc", and the lenient
                // parse returns a string primitive that is kept as it is.
                val stringValue = toString()
                val parsed = JsonParser.parseReader(stringValue.lenientReader())
                probePrimitive(parsed)
                when {
                    parsed.isJsonPrimitive || parsed.isJsonNull -> parsed
                    else -> parsed.convertElement()
                }
            } catch (_: Exception) {
                this
            }
        }

        private fun JsonObject.convertObject(): JsonObject {
            val converted = JsonObject()
            for ((key, value) in this.entrySet()) {
                converted.add(key, value.convertElement())
            }
            return converted
        }

        private fun JSONObject.convertJsonObject(): JsonElement {
            // Each value is read through toString(): a nested {"a":1} parses to an object and goes
            // through convertElement, while 42 parses as a primitive and is parsed again with
            // parseString into the number 42.
            val converted = keys().asSequence().associateWith { key ->
                val raw = this@convertJsonObject.get(key).toString()
                // Any failure, including one raised by probePrimitive, keeps the value as a string
                // primitive of its text.
                runCatching {
                    val parsed = when {
                        raw.isEmpty() -> JsonPrimitive(raw)
                        else -> JsonParser.parseReader(raw.lenientReader())
                            .takeUnless { it.isJsonPrimitive }
                            ?.convertElement()
                            ?: JsonParser.parseString(raw)
                    }
                    probePrimitive(parsed)
                    parsed
                }.getOrElse { JsonPrimitive(raw) }
            }
            // associateWith keeps the order of keys(), so the output object lists keys in the same
            // order.
            val convertedObject = JsonObject()
            converted.forEach { (key, value) -> convertedObject.add(key, value) }
            return convertedObject
        }

        private fun String.lenientReader(): JsonReader {
            return JsonReader(StringReader(this)).apply {
                isLenient = true
            }
        }

        private fun Any.parseNumber(): Any {
            return when (this) {
                is LazilyParsedNumber -> {
                    // The default locale's NumberFormat returns a Long when the text fits one and
                    // a Double otherwise; a ParseException is caught in unwrapValue.
                    NumberFormat.getInstance().parse(toString())
                }
                else -> this
            }
        }

        private fun JsonPrimitive.unwrapValue(): Any {
            return runCatching {
                // Reads the primitive's private value field by reflection; the primitive itself is
                // returned when that field is missing or reading it throws.
                val internalValue = getFieldValue("value") ?: return this
                internalValue.parseNumber()
            }.getOrElse {
                this
            }
        }

        override fun serialize(
            src: Parameters?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.json?.convertJsonObject()
        }
    }
}
