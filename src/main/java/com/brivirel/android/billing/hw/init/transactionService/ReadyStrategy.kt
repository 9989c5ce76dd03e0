/*
 * Turns environment readiness reports into calls on the supplied callbacks. A not-ready report
 * stores the attempt count and schedules a retry. A ready report resets the count and, through a
 * counter that is never reset, checks purchases once and then repeats.
 */
package com.brivirel.android.billing.hw.init.transactionService

import timber.log.Timber

class ReadyStrategy(
    private val setRepeating: () -> Unit,
    private val cancelScheduledAttempt: () -> Unit,
    private val checkPurchases: () -> Unit,
    private val rewriteAttemptCount: (Int) -> Unit,
    private val scheduleNextAttempt: () -> Unit,
    private val logTag: String
) : com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy {

    private var readyCount = 0

    override fun onNotReady(attemptCount: Int) {
        Timber.tag(logTag).d("Environment Not Ready attemptCount $attemptCount")
        rewriteAttemptCount(attemptCount)
        scheduleNextAttempt()
    }

    override fun onReady() {
        Timber.tag(logTag).d("Environment Ready commandCountOnTheMomentWhenEnvReady $readyCount")
        rewriteAttemptCount(0)
        readyCount++
        if (readyCount > 1) {
            setRepeating()
        } else {
            cancelScheduledAttempt()
            checkPurchases()
        }
    }
}
