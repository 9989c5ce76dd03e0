/*
 * Holds the gift code sent as a JSON object with one "code" field.
 */
package com.dormevan.oracle.secretmenu.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CorporateGiftCodeRedemptionRequest(
    @Json(name = "code")
    val code: String,
)
