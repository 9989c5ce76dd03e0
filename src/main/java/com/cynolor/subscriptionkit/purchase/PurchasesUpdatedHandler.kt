/*
 * Handles a billing purchases update. Without pending purchaseFlowData, the mapped purchases go to
 * purchaseUpdateCheck. With it, the flow is cleared, each purchase goes to tryAcknowledgePurchase,
 * and purchaseVerify runs with the flow's details. The listener then gets a success built from the
 * first purchase, or, on any exception, the pending verification store is cleared and the listener
 * gets the failure.
 */
package com.cynolor.subscriptionkit.purchase

import com.android.billingclient.api.Purchase
import com.cynolor.subscriptionkit.extensions.toPurchase
import kotlin.Result

private suspend fun GooglePurchaseCoordinator.handlePurchasesUpdated(purchases: List<Purchase>?) {
    try {
        // Stays null for updates that did not come from a started purchase flow.
        var productId: String? = null
        val flow = purchaseFlowData
        if (flow == null) {
            purchaseUpdateCheck(purchases?.map(Purchase::toPurchase)?: listOf())
        } else {
            productId = flow.productIdentifier.productId
            purchaseFlowData = null

            // Only when there was an initiate purchase request
            for (purchase in purchases ?: listOf()) {
                tryAcknowledgePurchase(purchase)
            }

            purchaseVerify(purchases ?: listOf(), flow.productIdentifier, flow.purchaseSource, flow.isSubscriptionSwitchPurchase)
        }

        purchaseCompletedListener?.onResult(Result.success( run {
            // The result describes the first purchase of the update
            val first = purchases?.firstOrNull()
            PurchaseResult(productId, first?.b(), first?.h(), first?.g() ?: 0L)
        }))

    } catch (e: Exception) {
        pendingPurchaseVerificationStore.clear()
        purchaseCompletedListener?.onResult(Result.failure(e))
    }
}
