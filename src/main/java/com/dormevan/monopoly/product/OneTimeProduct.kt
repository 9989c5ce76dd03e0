package com.dormevan.monopoly.product

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A product that is bought once rather than as a subscription.
 *
 * @property productId Product ID for the product.
 * @property name Name of the product.
 * @property title Title of the product.
 * @property description Description of the product.
 * @property priceAmountMicros Price in micro-units of the currency identified
 *  by [priceCurrencyCode].
 * @property priceCurrencyCode Currency code for price.
 * @property formattedPrice Formatted price for the product.
 */
@JsonClass(generateAdapter = true)
data class OneTimeProduct(
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "price_amount_micros")
    val priceAmountMicros: Long,
    @Json(name = "price_currency_code")
    val priceCurrencyCode: String,
    @Json(name = "formatted_price")
    val formattedPrice: String,
) {
    /**
     * An empty companion lets other code add extension members called as OneTimeProduct.name.
     * Prices are in micro-units, so 1,990,000 micros is 1.99 of the currency.
     */
    companion object
}
