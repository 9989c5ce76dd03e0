/*
 * Turns the web purchases held in TransactionManagerCore into PurchaseData records, and reports
 * the web billing type and login state from the same shared state, read afresh on each call.
 */
package com.brivirel.android.transaction.manager.model

import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.transaction.manager.core.TransactionManagerCore
import com.brivirel.android.transaction.manager.model.data.PurchaseData
import com.brivirel.android.transaction.manager.model.data.PurchaseType

class WebClient {

    fun loadPurchases(): List<PurchaseData> {
        val webPurchases = TransactionManagerCore.webPurchases ?: return emptyList()

        // Every purchase string becomes one subscription record, used as both productId and
        // purchaseToken, with the API key as bundleId.
        return webPurchases.purchases.map {
            PurchaseData(
                type = PurchaseType.SUBSCRIPTION,
                productId = it,
                bundleId = webPurchases.apiKey,
                developerPayload = null,
                purchaseToken = it,
                sdkVersion = null,
                existOnGoogle = true,
                orderId = null,
                billingType = BillingType.Web(webPurchases.system),
                subscriptionId = null,
                purposes = emptyList()
            )
        }
    }

    fun billingType(): BillingType? {
        val system = TransactionManagerCore.webPurchases?.system ?: return null

        return BillingType.Web(system)
    }

    /**
     * Login depends only on paymentId, not on whether any web purchases are stored.
     */
    fun isLoggedIn(): Boolean {
        return TransactionManagerCore.paymentId != null
    }
}
