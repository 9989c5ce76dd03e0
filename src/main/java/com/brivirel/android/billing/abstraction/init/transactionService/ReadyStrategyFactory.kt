/*
 * Builds a ReadyStrategy for a billing client, giving it callbacks to schedule or cancel start
 * attempts, overwrite the attempt count, and run or stop purchase checks.
 */
package com.brivirel.android.billing.abstraction.init.transactionService

import com.brivirel.android.billing.abstraction.BillingClient

interface ReadyStrategyFactory {

    fun create(
        billingClient: BillingClient,
        setRepeating: () -> Unit,
        cancelScheduledAttempt: () -> Unit,
        checkPurchases: () -> Unit,
        rewriteAttemptCount: (Int) -> Unit,
        scheduleNextAttempt: () -> Unit,
        stopCheckPurchasesJob: () -> Unit,
        logTag: String
    ): ReadyStrategy
}
