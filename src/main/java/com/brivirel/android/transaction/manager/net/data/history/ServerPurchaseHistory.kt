/*
 * Groups the server's purchase history into subscription and in-app item lists.
 */
package com.brivirel.android.transaction.manager.net.data.history

import androidx.annotation.Keep

@Keep
data class ServerPurchaseHistory(
    val subscriptions: List<ServerPurchaseHistoryItem>,
    val inapps: List<ServerPurchaseHistoryItem>
)
