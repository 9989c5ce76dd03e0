/*
 * Contract for a module that supplies a BillingBridge on request.
 */
package com.brivirel.android.ext

import com.brivirel.android.billing.BillingBridge

interface BillingApi {

    fun provideBillingBridge(): BillingBridge
}
