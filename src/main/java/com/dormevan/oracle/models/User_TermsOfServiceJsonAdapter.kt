/*
 * Converts User.TermsOfService to and from a JSON object whose only key is last_accepted_version,
 * read and written through a nullable String adapter from Moshi. fromJson records in a bit mask
 * whether the key appeared and chooses between the plain constructor and the cached reflective one
 * that fills in defaults.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class User_TermsOfServiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<User.TermsOfService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("last_accepted_version")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "lastAcceptedVersion")

  @Volatile
  private var constructorRef: Constructor<User.TermsOfService>? = null

  public override fun fromJson(reader: JsonReader): User.TermsOfService {
    var lastAcceptedVersion: String? = null
    // Bit 0 is cleared once last_accepted_version is read, even if its value is null, so the key's
    // presence and not its value decides the constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastAcceptedVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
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
    return if (mask0 == 0xfffffffe.toInt()) {
      User.TermsOfService(
        lastAcceptedVersion = lastAcceptedVersion
      )
    } else {
      val localConstructor:
          Constructor<User.TermsOfService> = this.constructorRef ?:
          User.TermsOfService::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask comes after the parameter and the trailing null fills the marker slot of the
      // default-argument constructor.
      localConstructor.newInstance(
          lastAcceptedVersion,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: User.TermsOfService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last_accepted_version")
    nullableStringAdapter.toJson(writer, value_.lastAcceptedVersion)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("User.TermsOfService").append(')') }
}
