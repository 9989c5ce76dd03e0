/*
 * Converts User.PrivacyNotice to and from a JSON object with three snake_case keys, handing each
 * value to an adapter taken from the Moshi instance at construction. fromJson notes which keys it
 * read in a bit mask, then calls the plain constructor when all three appeared, or else a cached
 * reflective constructor that fills in the missing ones. toJson writes all three names in a fixed
 * order.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class User_PrivacyNoticeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<User.PrivacyNotice>() {
  /**
   * The position of each name here is the index selectName returns, so the order must match the
   * branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("last_acknowledged_version",
      "is_at_least_16", "required_consents")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "lastAcknowledgedVersion")

  private val isAtLeast16Adapter: JsonAdapter<User.PrivacyNotice.IsAtLeast16> =
      moshi.adapter(User.PrivacyNotice.IsAtLeast16::class.java, emptySet(), "isAtLeast16")

  private val listOfConsentAdapter: JsonAdapter<List<User.PrivacyNotice.Consent>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      User.PrivacyNotice.Consent::class.java), emptySet(), "requiredConsents")

  @Volatile
  private var constructorRef: Constructor<User.PrivacyNotice>? = null

  public override fun fromJson(reader: JsonReader): User.PrivacyNotice {
    var lastAcknowledgedVersion: String? = null
    var isAtLeast16: User.PrivacyNotice.IsAtLeast16? = null
    var requiredConsents: List<User.PrivacyNotice.Consent>? = null
    // Starts with every bit set; reading a key clears its bit (0 for last_acknowledged_version, 1
    // for is_at_least_16, 2 for required_consents), so a set bit means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastAcknowledgedVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null fails here, while last_acknowledged_version may be null.
          isAtLeast16 = isAtLeast16Adapter.fromJson(reader) ?: throw Util.unexpectedNull("isAtLeast16",
              "is_at_least_16", reader)
          mask0 = mask0 and -3
        }
        2 -> {
          requiredConsents = listOfConsentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("requiredConsents", "required_consents", reader)
          mask0 = mask0 and -5
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return if (mask0 == 0xfffffff8.toInt()) {
      User.PrivacyNotice(
        lastAcknowledgedVersion = lastAcknowledgedVersion,
        isAtLeast16 = isAtLeast16 as User.PrivacyNotice.IsAtLeast16,
        requiredConsents = requiredConsents as List<User.PrivacyNotice.Consent>
      )
    } else {
      // Kotlin's default-argument constructor takes the mask after the parameters and replaces
      // each parameter whose bit is set with its default; the trailing null fills the marker slot.
      val localConstructor:
          Constructor<User.PrivacyNotice> = this.constructorRef ?:
          User.PrivacyNotice::class.java.getDeclaredConstructor(String::class.java,
          User.PrivacyNotice.IsAtLeast16::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          lastAcknowledgedVersion,
          isAtLeast16,
          requiredConsents,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: User.PrivacyNotice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last_acknowledged_version")
    nullableStringAdapter.toJson(writer, value_.lastAcknowledgedVersion)
    writer.name("is_at_least_16")
    isAtLeast16Adapter.toJson(writer, value_.isAtLeast16)
    writer.name("required_consents")
    listOfConsentAdapter.toJson(writer, value_.requiredConsents)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("User.PrivacyNotice").append(')') }
}
