/*
 * A background service that, each time it is started, checks billing readiness through a
 * ReadyStrategy and then either verifies purchases or sends them as transactions, posting the
 * outcome to VerificationResultHolder. The strategy gets member references of the service as
 * callbacks, so it decides when checkPurchases runs, when retries are scheduled and when jobs are
 * cancelled. Each sync runs as one coroutine job in dataManager's scope; any exception reaches a
 * handler that posts a delayed retry on the shared static Handler. The job's completion stops the
 * service, and the retry later restarts it with the next attempt number and the same mode in the
 * intent.
 */
package com.brivirel.android.transaction.manager.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import com.brivirel.android.AppContext
import com.brivirel.android.billing.abstraction.BillingClient
import com.brivirel.android.billing.abstraction.BillingResult
import com.brivirel.android.billing.abstraction.Purchase
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
import com.brivirel.android.billing.abstraction.history.PurchaseHistoryItem
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategyFactory
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategyFactorySearcher
import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.android.transaction.manager.TransactionManager
import com.brivirel.android.transaction.manager.core.TransactionManagerCore
import com.brivirel.android.transaction.manager.core.VerificationResultHolder
import com.brivirel.android.transaction.manager.model.DataManager
import com.brivirel.android.transaction.manager.model.WebClient
import com.brivirel.android.transaction.manager.model.data.InternalVerificationResult
import com.brivirel.android.transaction.manager.model.data.PurchaseData
import com.brivirel.android.transaction.manager.model.data.PurchaseHistory
import com.brivirel.android.transaction.manager.util.Prefs
import com.brivirel.android.transaction.manager.util.resumeSafe
import com.brivirel.android.verification.data.PurchasesVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.VerificationResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Simple service that used by the library to check purchases and send transaction or to get
 * information about validation from the server.
 */
internal class TransactionsService : Service() {

    /**
     * Read from each start intent: true means verify purchases, false means send transactions; it
     * also picks the log label.
     */
    private var isUpdateStatus = false
    /**
     * Kept so a new sync can cancel the previous one first, leaving one running job at a time.
     */
    private var checkPurchasesJob: Job? = null
    /**
     * Set through setRepeating; after a result is posted, one more sync is started and the flag is
     * cleared.
     */
    private var needsRepeatVerification = false
    /**
     * Written by the strategy through rewriteAttemptCount; scheduleNextAttempt gives up once it
     * reaches ATTEMPTS_COUNT.
     */
    private var attemptCount = 0

    private lateinit var billingClient: BillingClient
    private lateinit var webClient: WebClient
    private lateinit var readyStrategy: ReadyStrategy
    private val dataManager: DataManager by lazy { TransactionManagerCore.dataManager }
    private val prefs: Prefs by lazy { Prefs(this) }
    /**
     * Only history is queried here, so purchase update callbacks are ignored.
     */
    private val purchasesListener = NoOpPurchasesUpdatedListener()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        Timber.tag(TAG).d("TransactionsService: onCreate")

        // If creating any client or the strategy throws, the service stops at once; the later uses
        // of these lateinit fields in onStartCommand and onDestroy sit inside runCatching.
        try {
            billingClient = TransactionManager.createBillingClient(this, purchasesListener)
            webClient = WebClient()

            // Each callback is a member reference, so the strategy drives this service's sync and
            // retry steps.
            readyStrategy = readyStrategyFactory.create(
                billingClient = billingClient,
                setRepeating = ::setRepeating,
                cancelScheduledAttempt = ::cancelScheduledAttempt,
                checkPurchases = ::checkPurchases,
                rewriteAttemptCount = ::rewriteAttemptCount,
                scheduleNextAttempt = ::scheduleNextAttempt,
                stopCheckPurchasesJob = ::stopCheckPurchasesJob,
                logTag = TAG,
            )
        } catch (e: Throwable) {
            stopSelf()
        }
    }

    private fun logMessage(message: String) {
        // Gives tags such as "TransactionManager:Verification" in update mode and
        // "TransactionManager:Tracking" otherwise.
        val label = if (isUpdateStatus) "Verification" else "Tracking"
        Timber.tag("$TAG:$label").d(message)
    }

    override fun onDestroy() {
        logMessage("TransactionsService: onDestroy")
        // runCatching also covers a billingClient never assigned because onCreate failed.
        runCatching { billingClient.endConnection() }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent keeps the mode from the previous start.
        intent?.let {
            isUpdateStatus = it.extras?.getBoolean(KEY_UPDATE_STATUS) ?: false
        }

        // The attempt is passed as a lambda; a null intent or a missing extra yields 0, and any
        // exception here is swallowed.
        runCatching { billingClient.isReady(readyStrategy, { intent?.getIntExtra(KEY_ATTEMPT, 0) ?: 0 }) }

        // If the system kills the service, it is restarted with the last intent, so mode and
        // attempt number survive.
        return START_REDELIVER_INTENT
    }

    private fun checkPurchases() {
        // The cancelled job completes with a CancellationException, so its completion handler does
        // not stop the service.
        stopCheckPurchasesJob()
        // Catches every failure of syncPurchases, including the deliberate "Repeat verification",
        // and turns it into a scheduled retry.
        val handler = CoroutineExceptionHandler { _, throwable ->
            logMessage("TransactionsService: handle exception $throwable")
            scheduleNextAttempt()
        }

        checkPurchasesJob = dataManager
            .launch(handler) {
                syncPurchases()
            }.apply {
                // Success or failure stops the service; a retry already posted on the static
                // handler restarts it later.
                invokeOnCompletion { cause ->
                    if (cause !is CancellationException) stopSelf()
                }
            }
    }

    private fun cancelScheduledAttempt() {
        // A null token removes every pending callback and message on the shared handler, so at
        // most one retry stays queued.
        handler.removeCallbacksAndMessages(null)
    }

    private suspend fun syncPurchases() {
        logMessage("TransactionsService: try to verify purchases")
        val loadPurchasesData = dataManager.loadPurchasesDataToVerify(
            billingClient, webClient,
        )
        // First branch: data was loaded or the web client is logged in, so purchases are verified
        // or sent, with an empty list when nothing was loaded; second: no cache and never synced,
        // so an undefined result is posted once; otherwise the core is just marked ready.
        when {
            loadPurchasesData != null || webClient.isLoggedIn() -> {
                val purchasesData = loadPurchasesData ?: listOf()
                verifyAndCheckPurchases(purchasesData)
            }

            dataManager.loadCachedPurchasesData().isEmpty() && !prefs.isTransactionManagerSynced -> {
                logMessage("TransactionsService: Handle undefined verification result on first sync")
                sendVerificationResult()
            }

            else -> {
                logMessage("TransactionsService: No need to verify purchases")
                TransactionManagerCore.ready()
            }
        }
        // Reached only when no exception was thrown, so after one full sync the first-sync branch
        // cannot fire again.
        prefs.isTransactionManagerSynced = true
    }

    private suspend fun verifyAndCheckPurchases(purchasesData: List<PurchaseData>) {
        val purchasesHistory = queryAllPurchaseHistory()

        val optVerificationResult = if (isUpdateStatus) {
            TransactionManagerCore.verify(
                purchasesData, purchasesHistory, billingClient.billingVersion
            )
        } else {
            TransactionManagerCore.sendTransactions(
                purchasesData, purchasesHistory, billingClient.billingVersion
            )
        }

        // The data manager turns the optional server answer into the final result that gets
        // posted.
        val verificationResult = dataManager.handleVerificationResult(
            billingClient, optVerificationResult, purchasesData
        )

        // Posting on the main thread and joining makes the result visible and the repeat flag
        // handled before the success check below.
        dataManager.launch(Dispatchers.Main) {
            VerificationResultHolder.postVerificationResult(verificationResult)

            if (needsRepeatVerification) {
                needsRepeatVerification = false
                logMessage("TransactionsService: need repeat verification")
                // checkPurchases cancels the job that is waiting on this join, so that job ends as
                // cancelled without stopping the service and the new job takes over.
                checkPurchases()
            }
        }.join()

        // Success needs VALID status and no CANNOT_VERIFY item; a null purchasesVerification
        // counts as having none. Example: VALID with one subscription marked CANNOT_VERIFY fails
        // and leads to a retry.
        val verifiedSuccess = verificationResult.status == Status.VALID
                && verificationResult.purchasesVerification?.hasCannotVerifyStatus() != true
        if (!verifiedSuccess) {
            logMessage(
                "TransactionsService: Repeat verification: reason: status = ${verificationResult.status.name} "
                        + "purchase has cannotVerifyStatus = ${verificationResult.purchasesVerification?.hasCannotVerifyStatus() == true}"
            )
            // Thrown only so that the coroutine exception handler schedules another attempt.
            throw IllegalStateException("Repeat verification")
        }
    }

    // True if any subscription or in-app purchase could not be verified
    private fun PurchasesVerification.hasCannotVerifyStatus(): Boolean {
        val subscription = subscriptions.firstOrNull { it.validationStatus == Status.CANNOT_VERIFY }
        val inApp = inapps.firstOrNull { it.validationStatus == Status.CANNOT_VERIFY }
        return subscription != null || inApp != null
    }

    private suspend fun sendVerificationResult() {
        // A default InternalVerificationResult with no purchases is what the first-sync undefined
        // case posts.
        val verificationResult = dataManager.handleVerificationResult(
            billingClient, InternalVerificationResult(), emptyList()
        )
        VerificationResultHolder.postVerificationResult(verificationResult)
    }

    private fun setRepeating() {
        needsRepeatVerification = true
    }

    private fun rewriteAttemptCount(count: Int) {
        attemptCount = count
    }

    private fun scheduleNextAttempt() {
        cancelScheduledAttempt()

        logMessage("TransactionsService: scheduleNextAttempt $attemptCount")
        // Retries only while an activity is on screen and fewer than 10 attempts have run.
        // Example: attemptCount 0 gives next attempt 1, and 1 < 3, so the delay is 2000 ms;
        // attemptCount 2 gives 3, which is not < 3, so the delay is 15000 ms.
        if (SessionTracker.getInstance().isActivityOnScreen && attemptCount < ATTEMPTS_COUNT) {
            val delay = if (attemptCount + 1 < SHORT_DELAY_ATTEMPT) {
                INITIAL_DELAY_MILLISECONDS
            } else {
                LONG_DELAY_MILLISECONDS
            }
            // The runnable carries the next attempt number and the current mode into the restart
            // intent.
            handler.postDelayed(ScheduleAttemptRunnable(attemptCount + 1, isUpdateStatus), delay)
            logMessage("TransactionsService: Next attempt is scheduled")
        } else {
            logMessage("TransactionsService: App is not on screen or attempts count ended. Cancel attempts.")
        }
    }

    private fun stopCheckPurchasesJob() {
        checkPurchasesJob?.cancel()
    }

    /**
     * Subscriptions are queried before in-apps; any failure is logged and yields an empty history,
     * so the sync goes on.
     */
    private suspend fun queryAllPurchaseHistory(): PurchaseHistory {
        return try {
            val subsList = queryPurchaseHistory(BillingClient.SkuType.SUBS)
            val inAppsList = queryPurchaseHistory(BillingClient.SkuType.INAPP)
            PurchaseHistory(subsList, inAppsList)
        } catch (e: Throwable) {
            Timber.tag(TAG).e(e)
            PurchaseHistory(emptyList(), emptyList())
        }
    }

    private suspend fun queryPurchaseHistory(type: BillingClient.SkuType): List<PurchaseHistoryItem> {
        // Bridges the async callback to a suspend call; the isActive check drops callbacks that
        // arrive after cancellation.
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchaseHistoryAsync(type) { _, result ->
                if (continuation.isActive) {
                    continuation.resumeSafe(result)
                }
            }
        }
    }

    companion object {

        // Flag to indicate that service is started in mode to update purchases info
        // The value is false by default that means we need to send transactions.
        private const val KEY_UPDATE_STATUS = "update_status"
        private const val KEY_ATTEMPT = "attempt"

        // Attempts count and delays settings.
        private const val ATTEMPTS_COUNT = 10
        private const val INITIAL_DELAY_MILLISECONDS = 2000L
        private const val LONG_DELAY_MILLISECONDS = 15000L
        private const val SHORT_DELAY_ATTEMPT = 3

        private const val TAG = "TransactionManager"

        /**
         * Static, so retries posted on it outlive a stopped service instance; with no arguments it
         * uses the looper of the thread that first initializes the companion.
         */
        private val handler = Handler()
        /**
         * The factory is searched once, when the companion is initialized.
         */
        private val readyStrategyFactory: ReadyStrategyFactory =
            ReadyStrategyFactorySearcher().search()

        /**
         * Restarts the service with the attempt number and mode as extras; a failure to start is
         * only logged.
         */
        private fun scheduleAttempt(attempt: Int, updateStatus: Boolean) {
            try {
                val intent = Intent(AppContext.get(), TransactionsService::class.java)
                intent.putExtra(KEY_ATTEMPT, attempt)
                intent.putExtra(KEY_UPDATE_STATUS, updateStatus)
                AppContext.get().startService(intent)
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "Unable to start service after retry")
            }
        }

        @JvmStatic
        fun launch(updateStatus: Boolean) {
            val intent = Intent(AppContext.get(), TransactionsService::class.java).apply {
                putExtra(KEY_UPDATE_STATUS, updateStatus)
            }
            AppContext.get().startService(intent)
        }
    }

    private class NoOpPurchasesUpdatedListener : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>) {
            /* Do nothing */
        }
    }

    private class ScheduleAttemptRunnable(
        private val attempt: Int,
        private val updateStatus: Boolean,
    ) : Runnable {
        override fun run() {
            // Checked again at run time because the app may have left the screen during the delay.
            if (!SessionTracker.getInstance().isActivityOnScreen) {
                Timber.tag(TAG).d("TransactionsService: App is not on screen. Cancel attempts.")
            } else {
                scheduleAttempt(attempt, updateStatus)
            }
        }
    }
}
