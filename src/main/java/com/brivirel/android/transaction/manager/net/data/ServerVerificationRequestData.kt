/*
 * Groups the purchase list, purchase history, device data and a hash string into one verification
 * request.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep
import com.brivirel.android.transaction.manager.net.data.history.ServerPurchaseHistory

@Keep
data class ServerVerificationRequestData(
    val purchases: List<ServerPurchase>,
    val history: ServerPurchaseHistory,
    val deviceData: ServerDeviceData,
    val hash: String
)
