/*
 * One purchased SKU with its purchase token, time and optional developer payload.
 */
package com.brivirel.android.transaction.manager.net.data.history

import androidx.annotation.Keep

@Keep
data class ServerPurchaseHistoryItem(
    val sku: String,
    val purchaseToken: String,
    val purchaseTime: Long,
    val developerPayload: String?
)
