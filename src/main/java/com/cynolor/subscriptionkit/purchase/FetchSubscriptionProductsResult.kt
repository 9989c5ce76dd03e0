/*
 * Requests product details of the subs product type for the coordinator's productList and returns
 * that result.
 */
package com.cynolor.subscriptionkit.purchase

import timber.itranslate.Logger

private suspend fun GooglePurchaseCoordinator.fetchSubscriptionProductsResult(): FetchProductsResult {
    Logger.d("GOOGLESUBS PurchaseCoordinator fetchProducts job start")
    return fetchProductDetailsFor("subs", productList)
}
