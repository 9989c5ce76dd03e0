/*
 * Describes one purchase for the server layer: its type, store identifiers, billing type and
 * whether it exists on the market.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
class ServerPurchase(
    val type: ServerPurchaseType,
    val purchaseToken: String?,
    val orderId: String?,
    val productId: String,
    val bundleId: String?,
    val developerPayload: String?,
    val sdkVersion: String?,
    val existOnMarket: Boolean,
    val billingType: ServerBillingType,
    val subscriptionId: String?
)
