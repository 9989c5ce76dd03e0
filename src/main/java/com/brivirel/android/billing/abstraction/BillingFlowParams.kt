/*
 * Holds the product, offer token and optional replacement details for launching a purchase flow.
 */
package com.brivirel.android.billing.abstraction

data class BillingFlowParams(
    val productDetails: ProductDetails,
    val offerToken: String?,
    val oldSku: String?,
    val purchaseToken: String?,
    val replaceSkusProrationMode: ProrationMode?,
    val isSubscription: Boolean
)
