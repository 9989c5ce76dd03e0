package com.dormevan.monopoly.product

import com.dormevan.monopoly.Period
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One phase of an offer's pricing, for example a free week followed by the monthly price.
 */
@JsonClass(generateAdapter = true)
data class PricingPhase(
    @Json(name = "period") val period: Period,
    @Json(name = "formatted_price") val formattedPrice: String,
    @Json(name = "price_amount_micros") val priceAmountMicros: Long,
    @Json(name = "price_currency_code") val priceCurrencyCode: String,
    @Json(name = "recurrence_mode") val recurrenceMode: RecurrenceMode,
)
