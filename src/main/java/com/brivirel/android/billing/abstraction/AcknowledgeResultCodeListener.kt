package com.brivirel.android.billing.abstraction

/**
 * Listener for the responseCode of [BillingClient.acknowledgePurchase] call.
 */
fun interface AcknowledgeResultCodeListener {

    /**
     * Called to notify that a response to an acknowledge purchase request has been received.
     *
     * @param responseCode the response code associated with the result of the
     * acknowledge purchase operation.
     */
    fun onAcknowledgeResultCode(responseCode: Int)
}
