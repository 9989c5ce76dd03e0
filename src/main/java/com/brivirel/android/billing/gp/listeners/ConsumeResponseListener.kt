/*
 * Wraps an abstract consume listener so it can be handed to the Google Play Billing client. The
 * result is converted with toAbstract and the purchase token is passed through unchanged.
 */
package com.brivirel.android.billing.gp.listeners

import com.android.billingclient.api.BillingResult
import com.brivirel.android.billing.gp.toAbstract

class ConsumeResponseListener(
    private val consumeResponseListener: com.brivirel.android.billing.abstraction.ConsumeResponseListener
) : com.android.billingclient.api.ConsumeResponseListener {
    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
        consumeResponseListener.onConsumeResponse(
            billingResult.toAbstract(),
            purchaseToken
        )
    }
}
