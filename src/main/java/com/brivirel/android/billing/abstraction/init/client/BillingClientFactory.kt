package com.brivirel.android.billing.abstraction.init.client

import android.content.Context
import com.brivirel.android.billing.abstraction.BillingClient
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener

/**
 * Billing client factory.
 */
interface BillingClientFactory {

    /**
     * Creates the billing client.
     */
    fun create(
            context: Context,
            purchasesUpdatedListener: PurchasesUpdatedListener
    ): BillingClient
}
