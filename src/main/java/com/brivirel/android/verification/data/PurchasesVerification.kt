package com.brivirel.android.verification.data

import androidx.annotation.Keep
import com.brivirel.android.verification.data.user.BillingUser

/**
 * Groups the subscription and in-app verification results with the billing user they belong to.
 */
@Keep
data class PurchasesVerification(
    val subscriptions: List<SubscriptionVerification>,
    val inapps: List<InAppVerification>,
    val user: BillingUser
)
