package com.dormevan.monopoly.product

import com.dormevan.monopoly.Period
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A subscription product with its base plans.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionProduct(
    @Json(name = "product_id") val productId: String,
    @Json(name = "name") val name: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "base_plans") val basePlans: List<BasePlan>,
) {
    /** The offers, across all base plans, that start with a free phase. */
    val freeTrialOffers: List<Offer>
        get() = basePlans.flatMap { it.offers }.filter { it.pricingPhases.isNotEmpty() && it.isFree }
}

/**
 * A base plan: the plain price per [period], and the [offers] made on top of it.
 */
@JsonClass(generateAdapter = true)
data class BasePlan(
    @Json(name = "base_plan_id") val basePlanId: String,
    @Json(name = "period") val period: Period,
    @Json(name = "formatted_price") val formattedPrice: String,
    @Json(name = "price_amount_micros") val priceAmountMicros: Long,
    @Json(name = "price_currency_code") val priceCurrencyCode: String,
    @Json(name = "offers") val offers: List<Offer> = emptyList(),
) {
    val introPriceOffers: List<Offer>
        get() = offers.filter { it.pricingPhases.isNotEmpty() && !it.isFree }
}
