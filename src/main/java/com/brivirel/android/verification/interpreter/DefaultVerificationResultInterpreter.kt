/*
 * Derives premium status from a purchase verification result by picking one usable purchase and
 * answering every query from it. The purchase is chosen lazily on the first query and cached for
 * the life of the object, so later queries reflect the result as first read. Only an overall
 * status of VALID or CANNOT_VERIFY can yield a purchase. Any other status makes every query report
 * not premium, no subscription, no trial and a null product id.
 */
package com.brivirel.android.verification.interpreter

import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.Verification
import com.brivirel.android.verification.data.VerificationResult

open class DefaultVerificationResultInterpreter(
  verificationResult: VerificationResult
) : VerificationResultInterpreter(verificationResult) {

  ///////////////////////////////////////////////////////////////////////////
  // Lazy
  ///////////////////////////////////////////////////////////////////////////

  private val lazyVerification: Lazy<Verification?> = lazy {
    // Computed once. An unverifiable overall result still counts as premium when some purchase
    // qualifies.
    if (verificationResult.status == Status.VALID || verificationResult.status == Status.CANNOT_VERIFY) {
      findActiveVerification(verificationResult)
    } else {
      null
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Public
  ///////////////////////////////////////////////////////////////////////////

  override fun isPremium(): Boolean = lazyVerification.value != null

  override fun isSubscription(): Boolean = lazyVerification.value is SubscriptionVerification

  override fun isTrial(): Boolean {
    return lazyVerification.value?.let { verification ->
      if (verification is SubscriptionVerification) {
        // A null data counts as not a trial.
        verification.data?.isTrial == true
      } else false
    } ?: false
  }

  override fun productId(): String? {
    return lazyVerification.value?.productId
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private
  ///////////////////////////////////////////////////////////////////////////

  // A usable subscription takes precedence over a usable in-app purchase
  private fun findActiveVerification(verificationResult: VerificationResult): Verification? {
    // Both lists are searched, and an empty or null list simply yields null for that kind.
    val activeSubscription = verificationResult.purchasesVerification?.subscriptions?.firstOrNull {
      it.isUsable()
    }

    val activeInapp = verificationResult.purchasesVerification?.inapps?.firstOrNull {
      it.isUsable()
    }

    return activeSubscription ?: activeInapp
  }

  private fun Verification.isUsable(): Boolean {
    // && binds tighter than ||, so VALID needs isActive == true, while CANNOT_VERIFY counts as
    // usable whatever isActive holds.
    return this.validationStatus == Status.VALID && this.isActive == true ||
        this.validationStatus == Status.CANNOT_VERIFY
  }
}
