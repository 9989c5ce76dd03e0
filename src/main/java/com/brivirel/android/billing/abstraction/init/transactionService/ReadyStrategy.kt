package com.brivirel.android.billing.abstraction.init.transactionService

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
interface ReadyStrategy {
    /**
     * Called when the billing service is ready.
     */
    fun onReady() {}

    /**
     * Called when the billing service is not ready.
     *
     * @param attemptCount
     * Number of service start attempts.
     */
    fun onNotReady(attemptCount: Int) {}
}
