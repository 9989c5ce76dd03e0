package com.dormevan.legal.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a request containing the version of the Terms of Service.
 */
@JsonClass(generateAdapter = true)
data class TermsOfServiceRequest(
    @Json(name = "version") val version: String
)
