package com.brivirel.android.billing.abstraction

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AppCompatActivity
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.billing.abstraction.history.PurchaseHistoryResponseListener
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy

/**
 * Billing backend API: UiThread methods must run on the main thread, and WorkerThread query
 * methods must not, since they may block.
 */
public interface BillingClient {

    public val billingVersion: String
    public val billingType: BillingType

    public enum class SkuType {
        INAPP, SUBS
    }

    /**
     * Starts the billing connection.
     *
     * @param billingClientStateListener implement [BillingClientStateListener] to be notified
     * @param activityForAnalytics optional activity
     */
    @UiThread
    public fun startConnection(
        billingClientStateListener: BillingClientStateListener,
        activityForAnalytics: AppCompatActivity? = null
    )

    /**
     * Closes the billing connection.
     */
    @UiThread
    public fun endConnection()

    /**
     * Main-thread check of whether the connected backend can handle subscriptions.
     */
    @UiThread
    public fun isSubscriptionsSupported(): Boolean

    /**
     * Executes blocking request 'Has purchase' in the worker thread.
     *
     * @param skuType The type of sku list, either [SkuType.SUBS] or [SkuType.INAPP].
     */
    @WorkerThread
    public fun queryPurchasesFromWorkerThread(skuType: SkuType): PurchasesResult

    /**
     * Executes blocking request `Has subscription` in the worker thread.
     */
    @WorkerThread
    public fun querySubscriptionPurchasesFromWorkerThread(productId: String): PurchasesResult

    /**
     * Executes request 'Has purchase' as a suspending call.
     *
     * @param skuType The type of sku list, either [SkuType.SUBS] or [SkuType.INAPP].
     */
    @WorkerThread
    public suspend fun queryPurchases(skuType: SkuType): PurchasesResult

    /**
     * Executes request `Has subscription` as a suspending call.
     */
    @WorkerThread
    public suspend fun querySubscriptionPurchases(productId: String): PurchasesResult

    /**
     * Returns details matching the requested skuList (in the query).
     *
     * @param query product data fetching request
     */
    @WorkerThread
    public fun queryProductDetailsAsync(
        query: SkuDetailsParams,
        listener: SkuDetailsResponseListener
    )

    /**
     * Purchase history for one sku type is delivered to the listener, not returned.
     */
    @WorkerThread
    public fun queryPurchaseHistoryAsync(
        skuType: SkuType,
        listener: PurchaseHistoryResponseListener
    )

    /**
     * Starts purchase flow.
     *
     * Must be called on the main thread.
     */
    @UiThread
    public fun launchBillingFlow(
        activity: AppCompatActivity,
        params: BillingFlowParams
    ): Boolean

    /**
     * The listener is told through onReady or onFail whether the client can serve requests.
     */
    @UiThread
    public fun isReady(listener: IsReadyListener)

    /**
     * readyStrategy is told onReady, or onNotReady with the attempt count that the provider gives.
     */
    @UiThread
    public fun isReady(readyStrategy: ReadyStrategy, attemptCountProvider: () -> Int)

    /**
     * No thread annotation; the result code arrives through the listener.
     */
    public fun acknowledgePurchase(
        purchaseToken: String,
        listener: AcknowledgeResultCodeListener
    )

    /**
     * The consume result and the consumed token arrive through the listener.
     */
    public fun consumeAsync(consumeParams: ConsumeParams, listener: ConsumeResponseListener)
}
