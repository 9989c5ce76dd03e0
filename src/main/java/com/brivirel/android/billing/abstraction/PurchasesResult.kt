/*
 * Bundles a purchase query's response code and billing result with the purchases it returned.
 */
package com.brivirel.android.billing.abstraction

data class PurchasesResult(
    val responseCode: Int,
    val billingResult: BillingResult,
    val purchasesList: List<Purchase>
)
