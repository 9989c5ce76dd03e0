package com.dormevan.oracle.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/** Another app that a purchase unlocks too. */
@Serializable
@JsonClass(generateAdapter = true)
data class SecondaryApp(
    @Json(name = "id")
    val id: String,
)
