package com.dormevan.oracle.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** What the backend answers to Oracle requests: the user and the app settings. */
@JsonClass(generateAdapter = true)
data class OracleResponse(
    @Json(name = "me")
    val me: User = User(),
    @Json(name = "settings")
    val settings: Settings = Settings(),
)
