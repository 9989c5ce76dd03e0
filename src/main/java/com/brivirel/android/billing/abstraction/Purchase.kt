/*
 * Describes one purchase record: its state, sku, token and order details, its renewal and
 * acknowledgement flags, and the raw JSON when present.
 */
package com.brivirel.android.billing.abstraction

data class Purchase(
    val purchaseState: PurchaseState,
    val sku: String,
    val purchaseToken: String,
    val isAcknowledged: Boolean,
    val packageName: String,
    val developerPayload: String?,
    val orderId: String,
    val purchaseTime: Long,
    val isAutoRenewing: Boolean,
    val subscriptionId: String?,
    val originalJson: String?
) {
    enum class PurchaseState {
        UNSPECIFIED_STATE, PURCHASED, PENDING
    }
}
