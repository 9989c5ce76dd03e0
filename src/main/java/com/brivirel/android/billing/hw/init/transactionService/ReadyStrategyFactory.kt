/*
 * Builds the Huawei readiness strategy for the transaction service. Each call returns a new
 * ReadyStrategy with its own ready counter, wired to the given retry, scheduling, purchase-check
 * and attempt-count callbacks and the log tag.
 */
package com.brivirel.android.billing.hw.init.transactionService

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
        logTag: String
    ): ReadyStrategy = ReadyStrategy(
        setRepeating = setRepeating,
        cancelScheduledAttempt = cancelScheduledAttempt,
        scheduleNextAttempt = scheduleNextAttempt,
        checkPurchases = checkPurchases,
        rewriteAttemptCount = rewriteAttemptCount,
        logTag = logTag,
    )
}
