package com.brivirel.android.billing.abstraction.history

import com.brivirel.android.billing.abstraction.BillingResult

/**
 * Listener for the result of a purchase history query
 */
fun interface PurchaseHistoryResponseListener {
    /**
     * Provide billing result and list of purchase history
     */
    fun onPurchaseHistoryResponse(billingResult: BillingResult, history: List<PurchaseHistoryItem>)
}
