/*
 * Converts a Settings object to and from a JSON object with 24 fixed keys, using Moshi. fromJson
 * reads keys in whatever order they arrive, stores each value in a local, and clears one bit of a
 * mask for each key it sees. The final mask decides how Settings is built: with its plain
 * constructor, or with Kotlin's default-argument constructor, found by reflection and cached in
 * constructorRef. toJson writes all 24 keys back in the order of the options table. The per-type
 * adapters come once from the Moshi instance passed in, and every field of that type shares them.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Settings>() {
  /**
   * Key table for selectName. A key's position here is its case number in fromJson and also the
   * bit cleared in mask0, so position 0 is bit 0 (0xfffffffe) and position 23 is bit 23
   * (0xff7fffff). Adding, removing or reordering a key means changing the case, the mask constant,
   * the constructor argument order and toJson together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("__terms_of_service_url__",
      "__privacy_notice_url__", "__terms_of_service_version__", "__privacy_notice_version__",
      "__terms_of_service_effective_date__", "__terms_of_service_update_message__",
      "__is_free__", "__is_baseline__", "__experiments__", "privacy_request_email",
      "privacy_request_email_cc", "privacy_request_url_template",
      "review_soft_trigger_factor", "review_hard_trigger_factor",
      "review_max_requests_per_version", "review_min_time_between_requests",
      "review_first_soft_trigger_factor_divider",
      "review_min_time_after_accepted_review_request", "__encryption_algorithm__",
      "__encryption_key_id__", "__encryption_public_key__", "is_spooner_device",
      "min_required_build_number", "min_suggested_build_number")

  /**
   * Shared by every non-null string field; the third argument only labels this adapter in Moshi's
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tosUrl")

  /**
   * Used only for the update message, the one field that accepts an explicit JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "tosUpdateMessage")

  /**
   * Shared by the four boolean fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isFreeUser")

  /**
   * Reads the experiments object as string keys with boxed Int values; generic type arguments must
   * be object types, hence javaObjectType.
   */
  private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Int::class.javaObjectType), emptySet(), "experiments")

  /**
   * Shared by all nine integer fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "softReviewTriggersFactor")

  /**
   * Caches the reflective default-argument constructor after its first lookup. It is volatile so a
   * value stored by one thread is seen by others; two racing threads would each look up and store
   * the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Settings>? = null

  /**
   * Reads one JSON object into Settings. Missing keys are allowed and left to Settings' defaults.
   * A key present with JSON null fails for every field but the update message. Unknown keys are
   * skipped, and a repeated key keeps its last value, its mask bit simply being cleared again.
   */
  override fun fromJson(reader: JsonReader): Settings {
    var hardReviewTriggersFactor: Int? = 0
    var minSuggestedBuildNumber: Int? = 0
    var minRequiredBuildNumber: Int? = 0
    // -1 has all 32 bits set. Each key read clears its own bit, so any bit still set among the low
    // 24 marks a parameter absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    var tosUrl: String? = null
    var privacyUrl: String? = null
    var tosVersion: String? = null
    var privacyVersion: String? = null
    var tosEffectiveDate: String? = null
    var tosUpdateMessage: String? = null
    // Primitive fields start at false or 0 only so the locals have something to pass. When the key
    // is missing, its mask bit stays set and the constructor ignores this placeholder.
    var isFreeUser: Boolean? = false
    var isBaselineUser: Boolean? = false
    var experiments: Map<String, Int>? = null
    var privacyRequestEmail: String? = null
    var privacyRequestEmailCC: String? = null
    var privacyRequestUrlTemplate: String? = null
    var softReviewTriggersFactor: Int? = 0
    var maxReviewRequestsPerVersion: Int? = 0
    var minTimeBetweenReviewRequests: Int? = 0
    var firstSoftReviewTriggersFactorDivider: Int? = 0
    var minTimeAfterAcceptedReviewRequest: Int? = 0
    var encryptionAlgorithm: String? = null
    var encryptionKeyId: String? = null
    var encryptionPublicKey: String? = null
    var isSpoonerDevice: Boolean? = false
    while (reader.hasNext()) {
      // selectName matches the next key against options and returns its index, or -1 when the key
      // is not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the reader
          // lands on the next key.
          reader.skipValue()
        }
        0 -> {
          // A JSON null here ends parsing through Util.unexpectedNull, which names both the Kotlin
          // property and the JSON key, instead of storing null.
          tosUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tosUrl", "__terms_of_service_url__", reader)
          // Clears bit 0; the later cases clear bits 1 through 23 in key order the same way.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          privacyUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyUrl",
              "__privacy_notice_url__", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tosVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tosVersion",
              "__terms_of_service_version__", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          privacyVersion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacyVersion", "__privacy_notice_version__", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tosEffectiveDate = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tosEffectiveDate", "__terms_of_service_effective_date__",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // No null check here. An explicit null is kept and, because the bit below is still
          // cleared, null is passed to Settings in place of its default.
          tosUpdateMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          isFreeUser = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isFreeUser", "__is_free__", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          isBaselineUser = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isBaselineUser", "__is_baseline__", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // A null map throws; an empty JSON object gives an empty map and still counts as
          // present.
          experiments = mapOfStringIntAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("experiments", "__experiments__", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          privacyRequestEmail = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacyRequestEmail", "privacy_request_email", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          privacyRequestEmailCC = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacyRequestEmailCC", "privacy_request_email_cc", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          privacyRequestUrlTemplate = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacyRequestUrlTemplate", "privacy_request_url_template",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          softReviewTriggersFactor = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("softReviewTriggersFactor", "review_soft_trigger_factor", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          hardReviewTriggersFactor = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hardReviewTriggersFactor", "review_hard_trigger_factor",
              reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          maxReviewRequestsPerVersion = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("maxReviewRequestsPerVersion", "review_max_requests_per_version",
              reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          minTimeBetweenReviewRequests = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minTimeBetweenReviewRequests",
              "review_min_time_between_requests", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          firstSoftReviewTriggersFactorDivider = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("firstSoftReviewTriggersFactorDivider",
              "review_first_soft_trigger_factor_divider", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          minTimeAfterAcceptedReviewRequest = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minTimeAfterAcceptedReviewRequest",
              "review_min_time_after_accepted_review_request", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          encryptionAlgorithm = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("encryptionAlgorithm", "__encryption_algorithm__", reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          encryptionKeyId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("encryptionKeyId", "__encryption_key_id__", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          encryptionPublicKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("encryptionPublicKey", "__encryption_public_key__", reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          isSpoonerDevice = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isSpoonerDevice", "is_spooner_device", reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          minRequiredBuildNumber = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minRequiredBuildNumber", "min_required_build_number", reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          minSuggestedBuildNumber = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("minSuggestedBuildNumber", "min_suggested_build_number", reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // If all 24 low bits are cleared, every key was present and, apart from the update message,
    // non-null, so the !! below cannot fail and the plain constructor is enough. Example: with
    // only the two URL keys, mask0 is 0xfffffffc, which differs, so the reflective path runs with
    // bits 2 to 23 set.
    if (mask0 == 0xff000000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Settings(
        tosUrl = tosUrl!!,
        privacyUrl = privacyUrl!!,
        tosVersion = tosVersion!!,
        privacyVersion = privacyVersion!!,
        tosEffectiveDate = tosEffectiveDate!!,
        tosUpdateMessage = tosUpdateMessage,
        isFreeUser = isFreeUser!!,
        isBaselineUser = isBaselineUser!!,
        experiments = experiments!!,
        privacyRequestEmail = privacyRequestEmail!!,
        privacyRequestEmailCC = privacyRequestEmailCC!!,
        privacyRequestUrlTemplate = privacyRequestUrlTemplate!!,
        softReviewTriggersFactor = softReviewTriggersFactor!!,
        hardReviewTriggersFactor = hardReviewTriggersFactor!!,
        maxReviewRequestsPerVersion = maxReviewRequestsPerVersion!!,
        minTimeBetweenReviewRequests = minTimeBetweenReviewRequests!!,
        firstSoftReviewTriggersFactorDivider = firstSoftReviewTriggersFactorDivider!!,
        minTimeAfterAcceptedReviewRequest = minTimeAfterAcceptedReviewRequest!!,
        encryptionAlgorithm = encryptionAlgorithm!!,
        encryptionKeyId = encryptionKeyId!!,
        encryptionPublicKey = encryptionPublicKey!!,
        isSpoonerDevice = isSpoonerDevice!!,
        minRequiredBuildNumber = minRequiredBuildNumber!!,
        minSuggestedBuildNumber = minSuggestedBuildNumber!!
      )
    } else {
      // Looks up Kotlin's synthetic default-argument constructor: the 24 parameters in declaration
      // order, then an Int bitmask, then the default-constructor marker. These types must match
      // Settings' parameters, or getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Settings::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.java, Boolean::class.java, Map::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each set bit in mask0 makes the constructor use that parameter's default and ignore the
      // value passed, so the nulls and zero placeholders for missing keys are never used. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          tosUrl,
          privacyUrl,
          tosVersion,
          privacyVersion,
          tosEffectiveDate,
          tosUpdateMessage,
          isFreeUser,
          isBaselineUser,
          experiments,
          privacyRequestEmail,
          privacyRequestEmailCC,
          privacyRequestUrlTemplate,
          softReviewTriggersFactor,
          hardReviewTriggersFactor,
          maxReviewRequestsPerVersion,
          minTimeBetweenReviewRequests,
          firstSoftReviewTriggersFactorDivider,
          minTimeAfterAcceptedReviewRequest,
          encryptionAlgorithm,
          encryptionKeyId,
          encryptionPublicKey,
          isSpoonerDevice,
          minRequiredBuildNumber,
          minSuggestedBuildNumber,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all 24 keys in the same order as options, whatever their values.
   */
  override fun toJson(writer: JsonWriter, value_: Settings?) {
    // A null Settings is rejected; callers that need null output wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Because every key is written, including ones equal to their defaults, reading this output
    // back normally takes the plain-constructor path.
    writer.beginObject()
    writer.name("__terms_of_service_url__")
    stringAdapter.toJson(writer, value_.tosUrl)
    writer.name("__privacy_notice_url__")
    stringAdapter.toJson(writer, value_.privacyUrl)
    writer.name("__terms_of_service_version__")
    stringAdapter.toJson(writer, value_.tosVersion)
    writer.name("__privacy_notice_version__")
    stringAdapter.toJson(writer, value_.privacyVersion)
    writer.name("__terms_of_service_effective_date__")
    stringAdapter.toJson(writer, value_.tosEffectiveDate)
    writer.name("__terms_of_service_update_message__")
    // May be null; whether the key then appears depends on the writer's serializeNulls setting,
    // and if it is dropped, a later read leaves bit 5 set.
    nullableStringAdapter.toJson(writer, value_.tosUpdateMessage)
    writer.name("__is_free__")
    booleanAdapter.toJson(writer, value_.isFreeUser)
    writer.name("__is_baseline__")
    booleanAdapter.toJson(writer, value_.isBaselineUser)
    writer.name("__experiments__")
    mapOfStringIntAdapter.toJson(writer, value_.experiments)
    writer.name("privacy_request_email")
    stringAdapter.toJson(writer, value_.privacyRequestEmail)
    writer.name("privacy_request_email_cc")
    stringAdapter.toJson(writer, value_.privacyRequestEmailCC)
    writer.name("privacy_request_url_template")
    stringAdapter.toJson(writer, value_.privacyRequestUrlTemplate)
    writer.name("review_soft_trigger_factor")
    intAdapter.toJson(writer, value_.softReviewTriggersFactor)
    writer.name("review_hard_trigger_factor")
    intAdapter.toJson(writer, value_.hardReviewTriggersFactor)
    writer.name("review_max_requests_per_version")
    intAdapter.toJson(writer, value_.maxReviewRequestsPerVersion)
    writer.name("review_min_time_between_requests")
    intAdapter.toJson(writer, value_.minTimeBetweenReviewRequests)
    writer.name("review_first_soft_trigger_factor_divider")
    intAdapter.toJson(writer, value_.firstSoftReviewTriggersFactorDivider)
    writer.name("review_min_time_after_accepted_review_request")
    intAdapter.toJson(writer, value_.minTimeAfterAcceptedReviewRequest)
    writer.name("__encryption_algorithm__")
    stringAdapter.toJson(writer, value_.encryptionAlgorithm)
    writer.name("__encryption_key_id__")
    stringAdapter.toJson(writer, value_.encryptionKeyId)
    writer.name("__encryption_public_key__")
    stringAdapter.toJson(writer, value_.encryptionPublicKey)
    writer.name("is_spooner_device")
    booleanAdapter.toJson(writer, value_.isSpoonerDevice)
    writer.name("min_required_build_number")
    intAdapter.toJson(writer, value_.minRequiredBuildNumber)
    writer.name("min_suggested_build_number")
    intAdapter.toJson(writer, value_.minSuggestedBuildNumber)
    writer.endObject()
  }

  /**
   * Label shown when the adapter is printed; 30 is only the builder's starting capacity.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Settings").append(')') }
}
