/*
 * Converts LegalRequest to and from JSON by walking the outer object itself and handing each
 * nested value to a Moshi adapter for LegalRequest.PrivacyPolicy or LegalRequest.TermsOfService.
 * Reading accepts keys in any order, keeps the last value seen for each, and builds the result
 * only after the object closes. Writing always emits privacy_policy before terms_of_service.
 */
package com.dormevan.legal.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LegalRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LegalRequest>() {
    /**
     * selectName returns 0 for privacy_policy, 1 for terms_of_service and -1 for any other key, so
     * this order must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("privacy_policy",
            "terms_of_service")

    private val privacyPolicyAdapter: JsonAdapter<LegalRequest.PrivacyPolicy> =
            moshi.adapter(LegalRequest.PrivacyPolicy::class.java, emptySet(), "privacyPolicy")

    private val termsOfServiceAdapter: JsonAdapter<LegalRequest.TermsOfService> =
            moshi.adapter(LegalRequest.TermsOfService::class.java, emptySet(), "termsOfService")

    override fun fromJson(reader: JsonReader): LegalRequest {
        var privacyPolicy: LegalRequest.PrivacyPolicy? = null
        var termsOfService: LegalRequest.TermsOfService? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null throws here at once, unlike an absent
                    // key, which is only reported after the loop.
                    privacyPolicy = privacyPolicyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyPolicy",
                            "privacy_policy", reader)
                }
                1 -> {
                    termsOfService = termsOfServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsOfService",
                            "terms_of_service", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked in argument order, so an empty object {} fails on privacy_policy before
        // terms_of_service is looked at.
        return LegalRequest(
                privacyPolicy = privacyPolicy ?: throw Util.missingProperty("privacyPolicy", "privacy_policy", reader),
                termsOfService = termsOfService ?: throw Util.missingProperty("termsOfService", "terms_of_service", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegalRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("privacy_policy")
        privacyPolicyAdapter.toJson(writer, value_.privacyPolicy)
        writer.name("terms_of_service")
        termsOfServiceAdapter.toJson(writer, value_.termsOfService)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length: 21 for GeneratedJsonAdapter( plus 12 for LegalRequest plus
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LegalRequest").append(')')
    }
}
