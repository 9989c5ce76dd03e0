/*
 * Contract for a billing backend: setup and listener wiring, product lookup split by subscription
 * and one-time IDs, and purchase by offer token, each carrying a BillingContext.
 */
package com.brivirel.android.billing

import androidx.appcompat.app.AppCompatActivity

interface BillingBridge {

    fun init(context: BillingContext)

    fun destroy()

    suspend fun getProducts(subscriptions: List<String>, inApps: List<String>, context: BillingContext): ProductsSet

    suspend fun purchase(
        activity: AppCompatActivity,
        product: String,
        offerToken: String,
        isSubscription: Boolean,
        context: BillingContext
    )

    fun setListener(listener: BillingListener)

    fun removeListener()
}
