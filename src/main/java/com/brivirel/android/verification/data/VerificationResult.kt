/*
 * Pairs a verification status, which defaults to CANNOT_VERIFY, with optional purchase details.
 */
package com.brivirel.android.verification.data

import androidx.annotation.Keep

@Keep
data class VerificationResult(
    val status: Status = Status.CANNOT_VERIFY,
    val purchasesVerification: PurchasesVerification? = null
)
