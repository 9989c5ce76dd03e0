/*
 * Describes one purchasable product: its identifiers and display text, its type, the raw store
 * object, and the subscription or one-time offers it carries.
 */
package com.brivirel.android.billing.abstraction

data class ProductDetails(
    val originalProduct: Any?,
    val sku: String,
    val name: String,
    val title: String,
    val description: String,
    val type: BillingClient.SkuType,
    val subscriptionOffers: List<SubscriptionProductOffer>,
    val oneTimePurchaseOffer: OneTimePurchaseOffer?
) {

    val isSubscription: Boolean
        get() = type == BillingClient.SkuType.SUBS
}
