/*
 * Adapts a library-neutral connection listener to the Google Play Billing listener interface. Each
 * callback is forwarded to the wrapped listener, and the Play BillingResult is converted by
 * toAbstract before delivery.
 */
package com.brivirel.android.billing.gp.listeners

import com.android.billingclient.api.BillingResult
import com.brivirel.android.billing.gp.toAbstract

class BillingClientStateListener(
    private val billingClientStateListener: com.brivirel.android.billing.abstraction.BillingClientStateListener,
) : com.android.billingclient.api.BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        billingClientStateListener.onBillingServiceDisconnected()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingClientStateListener.onBillingSetupFinished(billingResult.toAbstract())
    }
}
