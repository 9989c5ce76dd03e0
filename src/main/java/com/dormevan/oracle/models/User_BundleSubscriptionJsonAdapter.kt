/*
 * Converts User.BundleSubscription to and from JSON, mapping the keys product_id and plan_id to
 * productId and planId. All four constructor parameters have defaults, so fromJson clears one mask
 * bit for each key it reads. When all four bits are cleared, the plain constructor is called; if
 * any key is missing, the call goes through the reflectively found defaults constructor, which is
 * cached in constructorRef. features, expiry and product_id throw on a JSON null, but plan_id
 * accepts one. toJson always writes all four keys.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class User_BundleSubscriptionJsonAdapter(
	moshi: Moshi
) : JsonAdapter<User.BundleSubscription>() {
	/**
	 * selectName returns these positions: 0 for features, 1 for expiry, 2 for product_id and 3 for
	 * plan_id. It returns -1 for any other key.
	 */
	private val options: JsonReader.Options =
      JsonReader.Options.of("features", "expiry", "product_id", "plan_id")

	private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "features")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expiry")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "planId")

	@Volatile
	private var constructorRef: Constructor<User.BundleSubscription>? = null

	override fun toString(): String = buildString(45) {
			append("GeneratedJsonAdapter(").append("User.BundleSubscription").append(')')
		}

	override fun fromJson(reader: JsonReader): User.BundleSubscription {
		var features: List<String>? = null
		var expiry: String? = null
		var productId: String? = null
		var planId: String? = null
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					features = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("features", "features", reader)
					// Clears bit 0 (value 1) to mark features as present.
					mask0 = mask0 and 0xfffffffe.toInt()
				}
				1 -> {
					expiry = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry",
              "expiry", reader)
					// Clears bit 1 (value 2) to mark expiry as present.
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					productId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("productId", "product_id", reader)
					// Clears bit 2 (value 4) to mark product_id as present.
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					planId = nullableStringAdapter.fromJson(reader)
					// Clears bit 3 (value 8). This happens even when plan_id is JSON null, so an
					// explicit null replaces the default.
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// With all four keys present, -1 with bits 0 to 3 cleared equals 0xfffffff0. Without
		// plan_id the mask is 0xfffffff8, so the reflective branch runs. The !! operators below
		// rely on this check.
		if (mask0 == 0xfffffff0.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return User.BundleSubscription(
				features = features!!,
				expiry = expiry!!,
				productId = productId!!,
				planId = planId
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<User.BundleSubscription> = this.constructorRef ?:
          User.BundleSubscription::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
			// Missing values are passed as null. Because their mask bits are still set, the
			// constructor replaces those nulls with the parameter defaults.
			return localConstructor.newInstance(
				features,
				expiry,
				productId,
				planId,
				mask0,
				null
			)
		}
	}

	/**
	 * Writes keys in a fixed order, whatever order they were read in.
	 */
	override fun toJson(writer: JsonWriter, value_: User.BundleSubscription?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("features")
		listOfStringAdapter.toJson(writer, value_.features)
		writer.name("expiry")
		stringAdapter.toJson(writer, value_.expiry)
		writer.name("product_id")
		stringAdapter.toJson(writer, value_.productId)
		writer.name("plan_id")
		nullableStringAdapter.toJson(writer, value_.planId)
		writer.endObject()
	}
}
