/*
 * Adapts the Google Play Billing library client to the app's own billing abstraction. Each call
 * builds the library's params from abstraction types and forwards them to one wrapped library
 * client. Results come back through listener wrappers or extension converters such as toAbstract
 * and toPurchasesResult. The library needs startConnection to have connected before its queries
 * and purchase flow can succeed, and isReady reports that state. Purchase queries turn the
 * library's callback into a suspending call through a cancellable continuation, and the
 * worker-thread variants block on that call with runBlocking.
 */
package com.brivirel.android.billing.gp

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.brivirel.android.billing.abstraction.AcknowledgeResultCodeListener
import com.brivirel.android.billing.abstraction.BillingClient.SkuType
import com.brivirel.android.billing.abstraction.BillingClientStateListener
import com.brivirel.android.billing.abstraction.BillingFlowParams
import com.brivirel.android.billing.abstraction.ConsumeParams
import com.brivirel.android.billing.abstraction.ConsumeResponseListener
import com.brivirel.android.billing.abstraction.IsReadyListener
import com.brivirel.android.billing.abstraction.PurchasesResult
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
import com.brivirel.android.billing.abstraction.SkuDetailsParams
import com.brivirel.android.billing.abstraction.SkuDetailsResponseListener
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.billing.abstraction.history.PurchaseHistoryResponseListener
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy
import com.brivirel.android.billing.gp.listeners.GpProductDetailsResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class BillingClient(
    context: Context,
    purchasesUpdatedListener: PurchasesUpdatedListener
) : com.brivirel.android.billing.abstraction.BillingClient {

    /**
     * Written as a getter so the tag is applied again on every use, because a Timber tag holds
     * only for the next log call.
     */
    private val logger: Timber.Tree
        get() = Timber.tag("BillingClient (Google)")

    /**
     * The single library client all methods forward to; pending purchases are enabled, and
     * purchase updates reach the abstraction's listener through a wrapper.
     */
    private val billingClient: com.android.billingclient.api.BillingClient = com.android.billingclient.api.BillingClient
        .newBuilder(context)
        .enablePendingPurchases()
        .setListener(com.brivirel.android.billing.gp.listeners.PurchasesUpdatedListener(purchasesUpdatedListener))
        .build()

    override val billingType: BillingType
        get() = BillingType.Google

    override val billingVersion: String
        get() = "5.2.1"

    /**
     * Connection state callbacks from the library reach the caller's listener through a wrapper
     * that converts them.
     */
    override fun startConnection(
        billingClientStateListener: BillingClientStateListener,
        activity: AppCompatActivity?
    ) {
        billingClient.startConnection(
            com.brivirel.android.billing.gp.listeners.BillingClientStateListener(
                billingClientStateListener
            )
        )
    }

    override fun acknowledgePurchase(
        purchaseToken: String,
        acknowledgeResultCodeListener: AcknowledgeResultCodeListener
    ) {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // Only the response code is forwarded to the listener; the debug message in the
        // BillingResult is dropped.
        billingClient.acknowledgePurchase(acknowledgeParams) { billingResult ->
            notifyAcknowledged(acknowledgeResultCodeListener, billingResult)
        }
    }

    override fun endConnection() = billingClient.endConnection()

    override fun isReady(isReadyListener: IsReadyListener) {
        if (billingClient.isReady) isReadyListener.onReady() else isReadyListener.onFail()
    }

    /**
     * attemptCountProvider is invoked only on the not-ready branch, so the caller's counter is
     * read only when a retry decision is needed.
     */
    override fun isReady(
        readyStrategy: ReadyStrategy,
        attemptCountProvider: () -> Int
    ) {
        if (billingClient.isReady) {
            readyStrategy.onReady()
        } else {
            readyStrategy.onNotReady(attemptCountProvider())
        }
    }

    /**
     * Any response code other than OK, for example FEATURE_NOT_SUPPORTED or a disconnected
     * service, yields false.
     */
    override fun isSubscriptionsSupported(): Boolean {
        return billingClient.isFeatureSupported("subscriptions").responseCode ==
            com.android.billingclient.api.BillingClient.BillingResponseCode.OK
    }

    override fun consumeAsync(
        consumeParams: ConsumeParams,
        consumeResponseListener: ConsumeResponseListener
    ) {
        // Only the purchase token is carried over from the abstraction's params.
        val billingParams = com.android.billingclient.api.ConsumeParams.newBuilder()
            .setPurchaseToken(consumeParams.purchaseToken).build()
        billingClient.consumeAsync(
            billingParams,
            com.brivirel.android.billing.gp.listeners.ConsumeResponseListener(consumeResponseListener)
        )
    }

    override fun launchBillingFlow(
        activity: AppCompatActivity,
        params: BillingFlowParams
    ): Boolean {
        // Throws IllegalArgumentException when no library object is attached; the cast below still
        // throws ClassCastException if originalProduct is some other type.
        require(params.productDetails.originalProduct != null) {
            "To start billing flow we should provide original JSON to create SkuDetails"
        }
        // Subscriptions need an offer token; for one-time products the token is optional and is
        // set only when present.
        require(!params.isSubscription || params.offerToken != null) {
            "To start billing flow for subscription product we should provide specific offer" +
                " token"
        }

        val prodDetailsParams = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(params.productDetails.originalProduct as ProductDetails)
        params.offerToken?.let(prodDetailsParams::setOfferToken)
        val flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(prodDetailsParams.build()))
        // Update params are attached only when oldSku and purchaseToken are both non-null;
        // otherwise the flow starts as a fresh purchase, and a missing proration mode leaves the
        // library's default in place.
        if (params.oldSku != null) {
            params.purchaseToken?.let { purchaseToken ->
                val updateParams = com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                updateParams.setOldPurchaseToken(purchaseToken)
                params.replaceSkusProrationMode?.let { mode ->
                    updateParams.setReplaceProrationMode(mode.toGP())
                }
                flowParams.setSubscriptionUpdateParams(updateParams.build())
            }
        }
        // True only means the library accepted the launch with OK; the purchase outcome arrives
        // later through the purchases-updated listener.
        return billingClient.launchBillingFlow(activity, flowParams.build()).responseCode ==
            com.android.billingclient.api.BillingClient.BillingResponseCode.OK
    }

    override fun queryProductDetailsAsync(
        params: SkuDetailsParams,
        listener: SkuDetailsResponseListener
    ) {
        val queryProductParams = QueryProductDetailsParams.newBuilder()
        // Every id gets the same product type, so skusList ["a", "b"] with SUBS yields two
        // products, both of the subscription type.
        val productDetailsList = params.skusList.map { skuId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(skuId)
                .setProductType(params.skuType.toGPString())
                .build()
        }
        queryProductParams.setProductList(productDetailsList)
        val productDetailsResponseListener = GpProductDetailsResponseListener(listener)
        billingClient.queryProductDetailsAsync(queryProductParams.build(), productDetailsResponseListener)
    }

    override fun queryPurchaseHistoryAsync(
        skuType: SkuType,
        listener: PurchaseHistoryResponseListener
    ) {
        val queryHistoryParams = QueryPurchaseHistoryParams.newBuilder().setProductType(skuType.toGPString()).build()
        // A null history list becomes an empty list, and flatMap lets one record expand into
        // several abstract entries.
        billingClient.queryPurchaseHistoryAsync(queryHistoryParams) { billingResult, purchaseHistory ->
            notifyPurchaseHistory(listener, billingResult, purchaseHistory)
        }
    }

    override suspend fun queryPurchases(skuType: SkuType): PurchasesResult {
        return queryPurchasesInternal(skuType)
    }

    /**
     * runBlocking holds the calling thread until the library callback resumes the coroutine inside
     * queryPurchasesInternal.
     */
    override fun queryPurchasesFromWorkerThread(skuType: SkuType): PurchasesResult =
        runBlocking { queryPurchasesInternal(skuType) }

    override suspend fun querySubscriptionPurchases(productId: String): PurchasesResult {
        return querySubscriptionPurchasesFromWorkerThread(productId)
    }

    override fun querySubscriptionPurchasesFromWorkerThread(productId: String): PurchasesResult {
        // The filter runs on the client after fetching all subscriptions; with purchases for "x"
        // and "y" and productId "y", one purchase remains, and copy keeps the original response
        // fields.
        val subs = runBlocking { queryPurchasesInternal(SkuType.SUBS) }.let {
            val cSubs = it.purchasesList.filter { p -> p.sku == productId }
            it.copy(purchasesList = cSubs)
        }
        logger.d("queried purchase result for $productId is $subs")
        return subs
    }

    /**
     * Suspends until PurchaseQueryListener resumes the continuation; if the caller is cancelled
     * first, the listener's isActive check skips the resume.
     */
    private suspend fun queryPurchasesInternal(type: SkuType) =
        suspendCancellableCoroutine<PurchasesResult> { continuation ->
            val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(type.toGPString()).build()
            billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                PurchaseQueryListener(continuation, this, type)
            )
        }

    /**
     * Stateless callback helpers that convert library results before handing them to abstraction
     * listeners.
     */
    companion object {
        private fun notifyAcknowledged(
            acknowledgeResultCodeListener: AcknowledgeResultCodeListener,
            billingResult: BillingResult
        ) {
            val resultCode: Int = billingResult.responseCode
            acknowledgeResultCodeListener.onAcknowledgeResultCode(resultCode)
        }

        private fun notifyPurchaseHistory(
            listener: PurchaseHistoryResponseListener,
            billingResult: BillingResult,
            purchaseHistory: List<PurchaseHistoryRecord>?
        ) {
            listener.onPurchaseHistoryResponse(
                billingResult.toAbstract(),
                purchaseHistory?.flatMap { it.toAbstract() }.orEmpty()
            )
        }
    }

    /**
     * Bridges the library's purchase callback to a suspended caller; the client reference is held
     * only so it can use the client's logger.
     */
    private class PurchaseQueryListener(
        private val continuation: CancellableContinuation<PurchasesResult>,
        private val client: BillingClient,
        private val skuType: SkuType
    ) : PurchasesResponseListener {

        override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
            // Guards against resuming a continuation that was already cancelled or completed,
            // since a second resume throws IllegalStateException.
            if (continuation.isActive) {
                // The conversion combines the response code with the purchase list into one
                // PurchasesResult, so callers get both in a single value.
                val result = billingResult.toPurchasesResult(purchases)
                client.logger.d("queried purchase result for $skuType is $result")
                continuation.resume(result)
            }
        }
    }
}
