/*
 * Gives the shared billing code a Huawei-backed billing client through the factory abstraction.
 * Each create call builds a new client wired to the given context and purchase-update listener.
 */
package com.brivirel.android.billing.hw.init.client

import android.content.Context
import com.brivirel.android.billing.abstraction.AbstractBillingClient
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
import com.brivirel.android.billing.abstraction.init.client.BillingClientFactory
import com.brivirel.android.billing.hw.BillingClient

class HuaweiBillingClientFactory : BillingClientFactory {

    override fun create(context: Context, purchasesUpdatedListener: PurchasesUpdatedListener): AbstractBillingClient =
        BillingClient(context, purchasesUpdatedListener)
}
