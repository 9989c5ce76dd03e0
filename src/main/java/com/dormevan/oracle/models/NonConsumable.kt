/*
 * Holds one non-consumable product record, with matching JSON key names declared for both
 * kotlinx.serialization and Moshi. Only id lacks a default, so it is the only field that input
 * must supply.
 */
package com.dormevan.oracle.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class NonConsumable(
    @SerialName("product_id")
    @Json(name = "product_id")
    var id: String,
    @Json(name = "features")
    var features: Set<String> = setOf(),
    @SerialName("plan_id")
    @Json(name = "plan_id")
    var planId: String? = null,
    @SerialName("secondary_apps")
    @Json(name = "secondary_apps")
    var secondaryApps: List<SecondaryApp> = listOf(),
    @Json(name = "status")
    var status: String = ""
)
