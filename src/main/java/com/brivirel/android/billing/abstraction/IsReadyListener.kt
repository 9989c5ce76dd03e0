/*
 * Callback for BillingClient.isReady, reporting either readiness or failure.
 */
package com.brivirel.android.billing.abstraction

public interface IsReadyListener {

    public fun onReady()

    public fun onFail()
}
