/*
 * Picks the purchase verification to track: subscriptions are searched first, in-app purchases
 * only when no subscription qualifies. Each list is sorted newest buy time first and the first
 * entry with status VALID or CANNOT_VERIFY wins. The previous product id is ignored here; the
 * class is open for subclasses.
 */
package com.brivirel.android.verification.analytics

import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

open class DefaultVerificationToTrackSelector : VerificationToTrackSelector {

    override fun selectPurchaseVerification(
        previousProductId: String?,
        verificationResult: VerificationResult
    ): Verification? {
        return selectBestVerification(verificationResult)
    }

    private fun selectBestVerification(verificationResult: VerificationResult): Verification? {

        // A null purchasesVerification or subscription list falls through to the in-app search.
        verificationResult.purchasesVerification?.subscriptions
            ?.sortedWith(BuyTimeComparator())
            ?.find {
                it.validationStatus == Status.VALID || it.validationStatus == Status.CANNOT_VERIFY
            }
            ?.let { return it }

        return verificationResult.purchasesVerification?.inapps
            ?.sortedWith(BuyTimeComparator())
            ?.find {
                it.validationStatus == Status.VALID || it.validationStatus == Status.CANNOT_VERIFY
            }
    }

    /**
     * Comparator by [Verification.data] buyTime, newest first.
     */
    private class BuyTimeComparator : Comparator<Verification> {

        override fun compare(first: Verification, second: Verification): Int {
            val firstData = first.data
            val secondData = second.data
            // An entry without data compares equal to any other entry.
            return if (firstData == null || secondData == null) 0
            else when {
                firstData.buyTime == secondData.buyTime -> 0
                // Older purchases sort later, e.g. buy times 100 and 200 order as 200, 100.
                firstData.buyTime < secondData.buyTime -> 1
                else -> -1
            }
        }
    }
}
