/*
 * Implements the abstract factory by building the Google Play ReadyStrategy from the given billing
 * client, callbacks and log tag, so callers depend only on the abstraction.
 */
package com.brivirel.android.billing.gp.init.transactionService

import com.brivirel.android.billing.abstraction.BillingClient

class ReadyStrategyFactory : com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategyFactory {
    override fun create(
        billingClient: BillingClient,
        setRepeating: () -> Unit,
        cancelScheduledAttempt: () -> Unit,
        checkPurchases: () -> Unit,
        rewriteAttemptCount: (Int) -> Unit,
        scheduleNextAttempt: () -> Unit,
        stopCheckPurchasesJob: () -> Unit,
        logTag: String,
    ) = ReadyStrategy(
        billingClient,
        setRepeating,
        cancelScheduledAttempt,
        checkPurchases,
        rewriteAttemptCount,
        stopCheckPurchasesJob,
        logTag,
    )
}
