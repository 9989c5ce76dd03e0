/*
 * Pairs a verification status with an optional server result; by default it reports CANNOT_VERIFY
 * with no server result.
 */
package com.brivirel.android.transaction.manager.model.data

import com.brivirel.android.transaction.manager.net.data.ServerPurchaseVerificationResult
import com.brivirel.android.verification.data.Status

data class InternalVerificationResult(
    val status: Status = Status.CANNOT_VERIFY,
    val serverVerificationResult: ServerPurchaseVerificationResult? = null
)
