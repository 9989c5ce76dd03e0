/*
 * Converts Subscription objects to and from JSON objects with the keys product_id, features,
 * plan_id, secondary_apps and status, passing each value to an adapter obtained from the Moshi
 * instance at construction. fromJson accepts keys in any order and rejects an explicit null for
 * every field but plan_id. It also records which optional fields appeared in a bit mask, which
 * decides how the object is built. toJson writes all five keys in a fixed order.
 */
package com.dormevan.oracle.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class SubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription>() {
    /**
     * The key order here must match the when branches in fromJson: selectName returns 0 for
     * product_id through 4 for status, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id",
            "features", "plan_id", "secondary_apps", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val setOfStringAdapter: JsonAdapter<Set<String>> =
            moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java),
            emptySet(), "features")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "planId")

    private val listOfSecondaryAppAdapter: JsonAdapter<List<SecondaryApp>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SecondaryApp::class.java),
            emptySet(), "secondaryApps")

    @Volatile
    private var constructorRef: Constructor<Subscription>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Subscription").append(')')
    }

    override fun fromJson(reader: JsonReader): Subscription {
        var id: String? = null
        var features: Set<String>? = null
        var planId: String? = null
        var secondaryApps: List<SecondaryApp>? = null
        var status: String? = null
        // Starts with every bit set. Bits 1 to 4 are cleared when features, plan_id,
        // secondary_apps and status are read. Bit 0 for id is never cleared, and a missing id
        // throws below.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("id", "product_id", reader)
                }

                1 -> {
                    features = setOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("features", "features", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // An explicit JSON null is accepted here and still clears the bit, so it
                    // replaces any default with null.
                    planId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    secondaryApps = listOfSecondaryAppAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("secondaryApps", "secondary_apps", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped along with their values so that reading can
                    // continue. If a known key repeats, the last value wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 means bits 1 to 4 are all clear, so every optional field was read and the
        // plain constructor can run. The casts only narrow values already checked for null.
        if (mask0 == 0xffffffe1.toInt()) {
            return Subscription(
                id = id ?: throw Util.missingProperty("id", "product_id", reader),
                features = features as Set<String>,
                planId = planId,
                secondaryApps = secondaryApps as List<SecondaryApp>,
                status = status as String
            )
        } else {
            // Otherwise the constructor Kotlin provides for default arguments is used, and each
            // bit still set in mask0 gives that parameter its default. For example, JSON with only
            // product_id and status leaves mask0 at 0xffffffef, so features, planId and
            // secondaryApps get their defaults.
            val localConstructor: Constructor<Subscription> = this.constructorRef ?:
                    Subscription::class.java.getDeclaredConstructor(String::class.java, Set::class.java,
                    String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "product_id", reader),
                features,
                planId,
                secondaryApps,
                status,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        // Null values are rejected here, so the adapter must be wrapped with nullSafe() to write
        // them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
}
