package com.cynolor.subscriptionkit.purchase

import com.android.billingclient.api.BillingClient

/**
 * Connects the billing client unless it is already connected.
 */
internal suspend fun GooglePurchaseCoordinator.setupJob() {
    // Early escape if the client is already connected
    if (billingWrapper.isReady) {
        n.a.b.a("GOOGLESUBS billing client still connected, no need to reconnect")
        return
    }

    n.a.b.a("GOOGLESUBS PurchaseCoordinator setup job start")
    // Only reached when the wrapper is not ready, so repeated setup calls do not open a second
    // connection.
    val result = billingWrapper.connect()
    // Every response other than OK is relayed as a throwable
    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
        throw error(result)
    }
}
