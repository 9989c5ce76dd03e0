/*
 * Models a JSON object holding a single version string under key version.
 */
package com.dormevan.legal.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PrivacyNoticeRequest(
    @Json(name = "version")
    val version: String,
)
