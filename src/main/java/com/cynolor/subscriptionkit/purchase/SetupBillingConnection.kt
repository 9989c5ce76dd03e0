/*
 * Connects the coordinator's billing client unless it already reports ready, and passes any non-OK
 * connection result to handleBillingResult.
 */
package com.cynolor.subscriptionkit.purchase

import timber.itranslate.Logger

private suspend fun GooglePurchaseCoordinator.setupBillingConnection() {
    if (this.googleIapClient.isReady) {
        Logger.d("GOOGLESUBS billing client still connected, no need to reconnect")
        return
    }

    Logger.d("GOOGLESUBS PurchaseCoordinator setup job start")
    googleIapClient.connect().run {
        // 0 is the OK response code
        if (b() != 0) {
            handleBillingResult(this)
        }
    }
}
