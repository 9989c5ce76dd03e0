/*
 * Manages the billing connection for the transactions service. When the environment is not ready,
 * it records the attempt count and starts a single connection. When ready, it schedules repeating
 * work, resets the count and cancels any pending attempt. The callbacks passed in belong to the
 * caller, and this class only decides which to invoke and when. One shared state listener clears
 * the connecting flag and triggers a purchase check once setup finishes, whatever the response
 * code.
 */
package com.brivirel.android.billing.gp.init.transactionService

import com.brivirel.android.billing.abstraction.BillingClient
import com.brivirel.android.billing.abstraction.BillingClientStateListener
import com.brivirel.android.billing.abstraction.BillingResult
import timber.log.Timber

class ReadyStrategy(
    private val billingClient: BillingClient,
    private val setRepeating: () -> Unit,
    private val cancelScheduledAttempt: () -> Unit,
    private val checkPurchases: () -> Unit,
    private val rewriteAttemptCount: (Int) -> Unit,
    private val stopCheckPurchasesJob: () -> Unit,
    private val logTag: String,
) : com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy {
    /**
     * This is set from the moment a connection is started until setup finishes. While it is set,
     * further not-ready calls return early, so only one startConnection is in flight.
     */
    private var isConnecting = false

    override fun onNotReady(attemptCount: Int) {
        Timber.tag(logTag).d("Environment Not Ready attemptCount $attemptCount")
        if (isConnecting) {
            Timber.tag(logTag).d("TransactionsService is already connecting to IAB")
            return
        }
        rewriteAttemptCount(attemptCount)
        billingClient.startConnection(stateListener)
        isConnecting = true
    }

    override fun onReady() {
        Timber.tag(logTag).d("Environment Ready")
        setRepeating()
        rewriteAttemptCount(0)
        cancelScheduledAttempt()
        Timber.tag(logTag).d("TransactionsService is already connected. Repeat is scheduled.")
    }

    private val stateListener =
        object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Timber.tag(logTag).d("TransactionsService: billing disconnected")
                stopCheckPurchasesJob()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.tag(logTag).d("TransactionsService: filling setup finished, code: ${billingResult.responseCode}")
                // Clearing the flag here lets the next not-ready call start a fresh connection
                // even if setup did not succeed.
                isConnecting = false
                checkPurchases()
            }
        }
}
