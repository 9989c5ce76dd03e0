/*
 * Groups a subscription's identifier, purchase time, title, price text and periodicity pair.
 */
package com.privelio.itranslate.app.priceincrease

data class PriceIncreaseSkuDetails(
    val sku: String,
    val purchaseTimeMillis: Long,
    val subscriptionTitle: String,
    val subscriptionPrice: String,
    val periodicity: Pair<Int, String>,
)
