/*
 * Converts CorporateGiftCodeRedemptionRequest to and from a JSON object holding one string field,
 * "code". fromJson reads the object name by name, keeps the last "code" value seen and skips every
 * other name with its value. toJson writes only that field, and both directions use the String
 * adapter obtained from the given Moshi.
 */
package com.dormevan.oracle.secretmenu.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CorporateGiftCodeRedemptionRequestJsonAdapter(
	moshi: Moshi
) : JsonAdapter<CorporateGiftCodeRedemptionRequest>() {
	private val options: JsonReader.Options = JsonReader.Options.of("code")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
		"code")

	public override fun fromJson(reader: JsonReader): CorporateGiftCodeRedemptionRequest {
		var code: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns 0 for "code" and -1 for any name not in options.
			when (reader.selectName(options)) {
				0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
						"code", reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A null "code" value throws while reading, and an absent one throws here once the whole
		// object is consumed.
		return CorporateGiftCodeRedemptionRequest(
			code = code ?: throw Util.missingProperty("code", "code", reader)
		)
	}

	public override fun toJson(writer: JsonWriter, value_: CorporateGiftCodeRedemptionRequest?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("code")
		stringAdapter.toJson(writer, value_.code)
		writer.endObject()
	}

	public override fun toString(): String = buildString(56) {
			append("GeneratedJsonAdapter(").append("CorporateGiftCodeRedemptionRequest").append(')')
		}
}
