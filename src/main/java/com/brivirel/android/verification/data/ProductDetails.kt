package com.brivirel.android.verification.data

import androidx.annotation.Keep

/**
 * Holds a product's price and currency. A period with a non-zero day count marks the product as a
 * subscription.
 */
@Keep
data class ProductDetails(
    val period: Period,
    val price: Double,
    val currency: String,
) {
    val isSubscription: Boolean get() = !period.isEmpty
}
