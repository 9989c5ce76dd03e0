package com.dormevan.monopoly.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An offer of a subscription's base plan, with its pricing phases in order.
 */
@JsonClass(generateAdapter = true)
data class Offer(
    @Json(name = "product_id") val productId: String,
    @Json(name = "base_plan_id") val basePlanId: String,
    @Json(name = "offer_id") val offerId: String,
    @Json(name = "offer_tags") val offerTags: List<String>,
    @Json(name = "offer_token") val offerToken: String,
    @Json(name = "pricing_phases") val pricingPhases: List<PricingPhase>,
)
