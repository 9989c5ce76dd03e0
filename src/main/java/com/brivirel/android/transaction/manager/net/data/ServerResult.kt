/*
 * Wraps a verification result with an integer error code and a hash string.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
data class ServerResult(
    val data: ServerPurchaseVerificationResult,
    val error: Int,
    val hash: String
)
