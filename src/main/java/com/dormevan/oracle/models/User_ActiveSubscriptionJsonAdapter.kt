/*
 * Converts User.ActiveSubscription to and from a JSON object with the keys "id", "vendor" and
 * "timestamp", reading keys in any order and skipping unknown ones. fromJson records in a bit mask
 * whether timestamp was present. If it was, the plain constructor is called. If not, a defaults
 * constructor is found once by reflection and cached in constructorRef. toJson always writes all
 * three keys.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class User_ActiveSubscriptionJsonAdapter(
	moshi: Moshi
) : JsonAdapter<User.ActiveSubscription>() {
	/**
	 * The key order sets the indexes that selectName returns in fromJson: 0 for id, 1 for vendor
	 * and 2 for timestamp.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "vendor", "timestamp")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

	/**
	 * The boxed Long type lets a JSON null timestamp be read as null, while id and vendor throw on
	 * null.
	 */
	private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timestamp")

	/**
	 * Volatile lets other threads see a cached constructor; a race only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<User.ActiveSubscription>? = null

	override fun toString(): String = buildString(45) {
			append("GeneratedJsonAdapter(").append("User.ActiveSubscription").append(')')
		}

	override fun fromJson(reader: JsonReader): User.ActiveSubscription {
		var id: String? = null
		var vendor: String? = null
		var timestamp: Long? = null
		// All bits start set, and a bit is cleared for each defaulted parameter that appears in
		// the JSON.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
				1 -> vendor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vendor",
            "vendor", reader)
				2 -> {
					timestamp = nullableLongAdapter.fromJson(reader)
					// Clears bit 2 (value 4), turning -1 into 0xfffffffb, even when the timestamp
					// read is null.
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		if (mask0 == 0xfffffffb.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return User.ActiveSubscription(
				id = id ?: throw Util.missingProperty("id", "id", reader),
				vendor = vendor ?: throw Util.missingProperty("vendor", "vendor", reader),
				timestamp = timestamp
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<User.ActiveSubscription> = this.constructorRef ?:
          User.ActiveSubscription::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// The mask's set bits make the constructor use defaults for those arguments, and the
			// trailing null fills the marker parameter.
			return localConstructor.newInstance(
				id ?: throw Util.missingProperty("id", "id", reader),
				vendor ?: throw Util.missingProperty("vendor", "vendor", reader),
				timestamp,
				mask0,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: User.ActiveSubscription?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		stringAdapter.toJson(writer, value_.id)
		writer.name("vendor")
		stringAdapter.toJson(writer, value_.vendor)
		writer.name("timestamp")
		nullableLongAdapter.toJson(writer, value_.timestamp)
		writer.endObject()
	}
}
