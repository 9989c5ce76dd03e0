package com.brivirel.android.billing.abstraction

/**
 * Callback that notifies when a consumption operation finishes.
 */
fun interface ConsumeResponseListener {

    /**
     * Called to notify that a consume operation has finished.
     *
     * @param billingResult A [BillingResult] containing information about the consume operation,
     * such as success or failure, as well as debugging information.
     * @param purchaseToken The purchase token that was consumed.
     */
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
