package com.dormevan.oracle.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A subscription product of the user, with the features it unlocks. */
@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "product_id")
    var id: String,
    @Json(name = "features")
    var features: Set<String> = setOf(),
    @Json(name = "plan_id")
    var planId: String? = null,
    @Json(name = "secondary_apps")
    var secondaryApps: List<SecondaryApp> = listOf(),
    @Json(name = "status")
    var status: String = "",
)
