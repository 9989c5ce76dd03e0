package com.cynolor.subscriptionkit.purchase

import com.android.billingclient.api.BillingClient

/**
 * Fetches the details of the one-time purchase products.
 */
internal suspend fun GooglePurchaseCoordinator.fetchOneTimeProductsJob() = run {
    n.a.b.a("GOOGLESUBS PurchaseCoordinator fetchProducts job start")
    // Queries INAPP (one-time) SKU details for the ids in oneTimeProductIds.
    querySkuDetails(BillingClient.SkuType.INAPP, oneTimeProductIds)
}
