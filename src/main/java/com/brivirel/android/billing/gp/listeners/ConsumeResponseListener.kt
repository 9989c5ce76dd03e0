package com.brivirel.android.billing.gp.listeners

import com.brivirel.android.billing.abstraction.BillingResult
import com.brivirel.android.billing.gp.toAbstract

/**
 * Passes the consume result on as the abstract type, with the purchase token unchanged.
 */
class ConsumeResponseListener(
    private val consumeResponseListener: com.brivirel.android.billing.abstraction.ConsumeResponseListener
) : com.brivirel.android.billing.gp.listeners.ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        consumeResponseListener.onConsumeResponse(
            billingResult.toAbstract(),
            purchaseToken
        )
    }
}
