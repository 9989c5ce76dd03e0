/*
 * Creates the Google Play implementation of the abstract billing client, handing it the context
 * and the listener that receives purchase updates; each call builds a new client.
 */
package com.brivirel.android.billing.gp.init.client

import android.content.Context
import com.brivirel.android.billing.abstraction.BillingClient
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
import com.brivirel.android.billing.abstraction.init.client.BillingClientFactory

class GooglePlayBillingClientFactory : BillingClientFactory {

    override fun create(
        context: Context,
        purchasesUpdatedListener: PurchasesUpdatedListener
    ): BillingClient {
        return com.brivirel.android.billing.gp.BillingClient(context, purchasesUpdatedListener)
    }

}
