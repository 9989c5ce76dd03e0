package com.brivirel.android.billing.abstraction

/**
 * Receives the result of a price change confirmation.
 */
public interface PriceChangeConfirmationListener {
    /**
     * The responseCode in result carries the outcome; debugMessage may be null.
     */
    public fun onPriceChangeConfirmationResult(result: BillingResult)
}
