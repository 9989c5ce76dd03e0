/*
 * Forwards Play Billing purchase updates to the abstract listener, with the result converted and
 * all purchases merged into one list.
 */
package com.brivirel.android.billing.gp.listeners

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.brivirel.android.billing.gp.toAbstract

class PurchasesUpdatedListener(
    private val purchasesUpdatedListener: com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
) : com.android.billingclient.api.PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        purchasesUpdatedListener.onPurchasesUpdated(
            billingResult.toAbstract(),
            list?.flatMap { it.toAbstract() } ?: emptyList()
        )
    }
}
