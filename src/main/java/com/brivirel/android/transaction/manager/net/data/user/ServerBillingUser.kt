package com.brivirel.android.transaction.manager.net.data.user

import androidx.annotation.Keep

/**
 * Server side entity.
 */
@Keep
data class ServerBillingUser(
    val accounts: List<ServerBillingAccount>
)
