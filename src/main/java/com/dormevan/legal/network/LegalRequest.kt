/*
 * Models a JSON object whose keys privacy_policy and terms_of_service each hold a nested object
 * with one version string; the Json annotations fix those key names.
 */
package com.dormevan.legal.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LegalRequest(
    @Json(name = "privacy_policy")
    val privacyPolicy: PrivacyPolicy,
    @Json(name = "terms_of_service")
    val termsOfService: TermsOfService,
) {
    @JsonClass(generateAdapter = true)
    data class PrivacyPolicy(@Json(name = "version") val version: String)

    @JsonClass(generateAdapter = true)
    data class TermsOfService(@Json(name = "version") val version: String)
}
