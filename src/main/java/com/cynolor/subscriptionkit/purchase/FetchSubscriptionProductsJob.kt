/*
 * Requests details for the coordinator's subscription product ids through querySkuDetails with the
 * SUBS product type, returning that query's result.
 */
package com.cynolor.subscriptionkit.purchase

import com.android.billingclient.api.BillingClient

/**
 * Fetches the details of the subscription products.
 */
internal suspend fun GooglePurchaseCoordinator.fetchSubscriptionProductsJob() = run {
    n.a.b.a("GOOGLESUBS PurchaseCoordinator fetchProducts job start")
    querySkuDetails(BillingClient.SkuType.SUBS, subscriptionProductIds)
}
