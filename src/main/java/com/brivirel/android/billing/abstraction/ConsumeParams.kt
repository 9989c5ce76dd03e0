/*
 * Carries the purchase token passed to BillingClient.consumeAsync.
 */
package com.brivirel.android.billing.abstraction

data class ConsumeParams(
    val purchaseToken: String
)
