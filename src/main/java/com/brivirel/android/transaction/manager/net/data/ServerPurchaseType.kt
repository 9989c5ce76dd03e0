package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

/**
 * Purchase type sent to the server, mapped one to one from PurchaseType.
 */
@Keep
enum class ServerPurchaseType {
    INAPP,
    SUBSCRIPTION
}
