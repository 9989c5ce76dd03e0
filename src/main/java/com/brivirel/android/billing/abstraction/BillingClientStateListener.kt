package com.brivirel.android.billing.abstraction

/**
 * Listener for the [BillingClient.startConnection] call.
 */
interface BillingClientStateListener {

    /**
     * Called to notify that setup is complete.
     */
    fun onBillingSetupFinished(billingResult: BillingResult)

    /**
     * Called to notify that the connection to the billing service was lost.
     */
    fun onBillingServiceDisconnected()
}
