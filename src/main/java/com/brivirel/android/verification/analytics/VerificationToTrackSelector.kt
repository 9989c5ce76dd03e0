/*
 * Chooses which verification in a result to track, given an optional previous product id; returns
 * null when nothing qualifies.
 */
package com.brivirel.android.verification.analytics

import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

interface VerificationToTrackSelector {

    fun selectPurchaseVerification(
        previousProductId: String?,
        verificationResult: VerificationResult
    ): Verification?
}
