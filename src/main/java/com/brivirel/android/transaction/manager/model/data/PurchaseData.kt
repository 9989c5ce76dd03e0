/*
 * Holds one purchase in a store-neutral form, carrying its billing system, type, granted purposes
 * and store identifiers, several of which may be null.
 */
package com.brivirel.android.transaction.manager.model.data

import com.brivirel.android.billing.abstraction.data.BillingType

data class PurchaseData(
    val type: PurchaseType,
    val purchaseToken: String?,
    val orderId: String?,
    val productId: String,
    val bundleId: String?,
    val developerPayload: String?,
    val sdkVersion: String?,
    val existOnGoogle: Boolean,
    val billingType: BillingType,
    val purposes: List<InAppPurpose>,
    val subscriptionId: String?,
)
