/*
 * Reads and writes NonConsumable as a JSON object with the keys product_id, features, plan_id,
 * secondary_apps and status. It uses one Moshi adapter per field type, each built once when the
 * adapter is constructed. fromJson accepts fields in any order, skips unknown keys, and records in
 * a bitmask which defaulted fields appeared. From that mask it chooses either the plain
 * constructor or a reflective call to Kotlin's default-arguments constructor, so absent fields get
 * their declared defaults. toJson writes every field in a fixed order.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NonConsumableJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NonConsumable>() {
  /**
   * The position of each name is the number that selectName returns in fromJson, so reordering
   * these names means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "features",
      "plan_id", "secondary_apps", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val setOfStringAdapter: JsonAdapter<Set<String>> =
      moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
      "features")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "planId")

  private val listOfSecondaryAppAdapter: JsonAdapter<List<SecondaryApp>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecondaryApp::class.java),
      emptySet(), "secondaryApps")

  @Volatile
  private var constructorRef: Constructor<NonConsumable>? = null

  override fun fromJson(reader: JsonReader): NonConsumable? {
    reader.beginObject()
    var id: String? = null
    var features: Set<String>? = null
    var planId: String? = null
    var secondaryApps: List<SecondaryApp>? = null
    var status: String? = null
    // All bits start set, meaning "not provided". Bits 1 to 4 stand for features, planId,
    // secondaryApps and status, and each branch below clears its own bit. Bit 0, for id, is never
    // cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "product_id", reader)
        1 -> {
            features = setOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("features", "features", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // An explicit JSON null is accepted here and still clears the bit, so planId stays
            // null rather than counting as absent.
            planId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            secondaryApps = listOfSecondaryAppAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("secondaryApps", "secondary_apps", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            status = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("status", "status", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 means bits 1 to 4 are all cleared. For example, input with only product_id and
    // status leaves the mask at 0xffffffef. The else branch then runs, and features, planId and
    // secondaryApps take their defaults.
    if (mask0 == 0xffffffe1.toInt()) {
        // All parameters with reflection defaults are provided, so we can call the constructor directly
        return NonConsumable(
            id = id ?: throw Util.missingProperty("id", "product_id", reader),
            features = features as Set<String>,
            planId = planId,
            secondaryApps = secondaryApps as List<SecondaryApp>,
            status = status as String
        )
    } else {
        // we use the synthetic constructor
        val localConstructor = this.constructorRef ?:
            NonConsumable::class.java.getDeclaredConstructor(String::class.java, Set::class.java,
                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
        // The mask tells this constructor which arguments to replace with their defaults, and the
        // trailing null fills the marker parameter.
        return (localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "product_id", reader),
            features,
            planId,
            secondaryApps,
            status,
            mask0,
            null
        ) as NonConsumable)
    }
  }

  override fun toJson(writer: JsonWriter, value_: NonConsumable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every property in a fixed key order, whichever keys were present when the value was
    // read.
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("features")
    setOfStringAdapter.toJson(writer, value_.features)
    writer.name("plan_id")
    nullableStringAdapter.toJson(writer, value_.planId)
    writer.name("secondary_apps")
    listOfSecondaryAppAdapter.toJson(writer, value_.secondaryApps)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("NonConsumable").append(')') }
}
