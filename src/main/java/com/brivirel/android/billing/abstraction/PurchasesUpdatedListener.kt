/*
 * Callback that receives a billing result together with the purchases it concerns.
 */
package com.brivirel.android.billing.abstraction

interface PurchasesUpdatedListener {

    fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: List<Purchase>)
}
