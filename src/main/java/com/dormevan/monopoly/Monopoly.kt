/*
 * Wraps Play Billing in suspending calls. Every operation that reaches the store builds its own
 * BillingClient, connects, runs its queries and ends the connection in finally, so no connection
 * outlives a call. Entitlements live in one StateFlow of product ids. syncEntitlements,
 * restorePurchases and a completed purchase replace its value, and observers of
 * observeEntitlements see each change. Product details are looked up as subscriptions only.
 */
package com.dormevan.monopoly

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.dormevan.core.functional.Result
import com.dormevan.monopoly.product.BasePlan
import com.dormevan.monopoly.product.Offer
import com.dormevan.monopoly.product.PricingPhase
import com.dormevan.monopoly.product.RecurrenceMode
import com.dormevan.monopoly.product.SubscriptionProduct
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The store's entitlements: the product ids of the purchases that Play Billing reports as
 * purchased. Nothing is owned until a sync has read them from the store.
 */
class Monopoly(private val context: Context) {

    /**
     * Starts empty, so nothing counts as owned before the first sync or restore.
     */
    private val entitlements = MutableStateFlow<Set<String>>(emptySet())

    fun observeEntitlements(): StateFlow<Set<String>> = entitlements.asStateFlow()

    /**
     * Reaches the store on every call. The answer is true when any owned product id is known
     * afterwards, and false also when the store could not be read.
     */
    suspend fun isPremium(): Boolean {
        syncEntitlements()
        return entitlements.value.isNotEmpty()
    }

    /**
     * Reads the owned subscriptions, then the in-app purchases. When the store can't be reached
     * or a query fails, nothing is owned.
     */
    suspend fun syncEntitlements() {
        // The listener ignores purchase updates, because this client only reads what is already
        // owned.
        val client = BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        try {
            if (!connect(client)) {
                entitlements.value = emptySet()
                return
            }
            val subs = query(client, BillingClient.ProductType.SUBS)
            // One-time purchases are read only when the subscription query succeeded; either
            // failure empties the entitlements.
            val iap = if (subs == null) null else query(client, BillingClient.ProductType.INAPP)
            entitlements.value = if (subs == null || iap == null) {
                emptySet()
            } else {
                (subs + iap).filter { it.purchaseState == PURCHASED }.flatMap { it.products }.toSet()
            }
        } finally {
            // Runs on every path, including the early return when connecting fails.
            client.endConnection()
        }
    }

    /**
     * Both callbacks can fire for one connection, and a continuation may be resumed only once. The
     * isActive check lets only the first answer through.
     */
    private suspend fun connect(client: BillingClient): Boolean = suspendCancellableCoroutine { cont ->
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (cont.isActive) cont.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            }

            override fun onBillingServiceDisconnected() {
                if (cont.isActive) cont.resume(false)
            }
        })
    }

    /**
     * Null on any non-OK response, so callers can tell a failed query from an empty list.
     */
    private suspend fun query(client: BillingClient, type: String): List<Purchase>? = suspendCancellableCoroutine { cont ->
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else null)
        }
    }

    /**
     * The subscription [productId] as the store offers it, with its base plans and offers. A
     * failure when the store can't be reached or doesn't offer it.
     */
    suspend fun fetchProduct(productId: String): Result<SubscriptionProduct, PurchaseError> {
        val client = newClient { _, _ -> }
        try {
            // A failed lookup is passed through unchanged; a found one is converted with
            // toSubscriptionProduct.
            return when (val details = productDetails(client, productId)) {
                is Result.Failure -> details
                is Result.Success -> Result.Success(details.value.toSubscriptionProduct())
            }
        } finally {
            client.endConnection()
        }
    }

    /**
     * Runs the store's purchase flow for [productId], with the offer [offerId] or else its base
     * plan, and answers how it ended. A purchase the store reports as bought is taken into the
     * entitlements.
     */
    suspend fun purchase(
        activity: Activity,
        productId: String,
        offerId: String?,
        purchaseParams: PurchaseParams,
    ): Result<PurchaseStatus, PurchaseError> {
        // The client's listener completes this once the store reports how the flow ended; the
        // launch below only starts the flow.
        val outcome = CompletableDeferred<Result<PurchaseStatus, PurchaseError>>()
        val client = newClient { result, purchases ->
            outcome.complete(
                when {
                    // Order matters: cancellation is checked before the other non-OK codes, so it
                    // counts as a Success with USER_CANCELLED rather than an error.
                    result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                        Result.Success(PurchaseStatus.USER_CANCELLED)
                    result.responseCode != BillingClient.BillingResponseCode.OK -> Result.Failure(result.toPurchaseError())
                    // An OK report with no bought purchase, or with no list at all, counts as
                    // PENDING.
                    purchases.orEmpty().any { it.purchaseState == PURCHASED } -> Result.Success(PurchaseStatus.PURCHASED)
                    else -> Result.Success(PurchaseStatus.PENDING)
                }
            )
        }
        try {
            val details = when (val found = productDetails(client, productId)) {
                is Result.Failure -> return found
                is Result.Success -> found.value
            }
            val offers = details.subscriptionOfferDetails.orEmpty()
            // Chooses the offer named by offerId, else the base plan (the entry with no offerId),
            // else the first entry. With no entries, no offer token is set.
            val offer = offers.firstOrNull { offerId != null && it.offerId == offerId }
                ?: offers.firstOrNull { it.offerId == null }
                ?: offers.firstOrNull()
            val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            offer?.let { productParams.setOfferToken(it.offerToken) }
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
            val launched = client.launchBillingFlow(activity, params)
            // If the store refuses to open the flow, this fails at once without waiting for the
            // listener.
            if (launched.responseCode != BillingClient.BillingResponseCode.OK) {
                return Result.Failure(launched.toPurchaseError())
            }
            // Suspends here until the user finishes or cancels in the store's screen.
            val result = outcome.await()
            if (result is Result.Success && result.value == PurchaseStatus.PURCHASED) {
                // Rereads all owned purchases through its own client rather than adding just this
                // one product id.
                syncEntitlements()
            }
            return result
        } finally {
            client.endConnection()
        }
    }

    /** Reads the user's purchases from the store again and says whether any was found. */
    suspend fun restorePurchases(): RestoreResult {
        val client = newClient { _, _ -> }
        try {
            // Unlike syncEntitlements, every failure here returns CONNECTION_ERROR and leaves the
            // entitlements unchanged.
            if (!connect(client)) return RestoreResult.CONNECTION_ERROR
            val subs = query(client, BillingClient.ProductType.SUBS) ?: return RestoreResult.CONNECTION_ERROR
            val iap = query(client, BillingClient.ProductType.INAPP) ?: return RestoreResult.CONNECTION_ERROR
            val owned = (subs + iap).filter { it.purchaseState == PURCHASED }.flatMap { it.products }.toSet()
            entitlements.value = owned
            // RESTORED means at least one purchased product id was found; pending purchases don't
            // count.
            return if (owned.isEmpty()) RestoreResult.NOTHING_TO_RESTORE else RestoreResult.RESTORED
        } finally {
            client.endConnection()
        }
    }

    /**
     * Pending purchases are enabled, so the store can report a purchase that is not yet paid,
     * which purchase maps to PENDING.
     */
    private fun newClient(listener: PurchasesUpdatedListener): BillingClient =
        BillingClient.newBuilder(context)
            .setListener(listener)
            .enablePendingPurchases()
            .build()

    /**
     * Connects the given client first, so purchase reuses the same connected client to launch the
     * flow.
     */
    private suspend fun productDetails(client: BillingClient, productId: String): Result<ProductDetails, PurchaseError> {
        if (!connect(client)) {
            return Result.Failure(PurchaseError("SERVICE_UNAVAILABLE", "The store can't be reached"))
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        ).build()
        return suspendCancellableCoroutine { cont ->
            client.queryProductDetailsAsync(params) { result, list ->
                cont.resume(
                    when {
                        // A non-OK answer keeps the store's code name. An empty list means the id
                        // is unknown as a subscription; otherwise the first detail is used.
                        result.responseCode != BillingClient.BillingResponseCode.OK -> Result.Failure(result.toPurchaseError())
                        list.isEmpty() -> Result.Failure(PurchaseError("ITEM_UNAVAILABLE", "The store doesn't offer $productId"))
                        else -> Result.Success(list.first())
                    }
                )
            }
        }
    }

    /**
     * Finds, by reflection, the BillingResponseCode constant whose value equals responseCode,
     * giving names such as USER_CANCELED. A code that matches no constant becomes its digits.
     */
    private fun BillingResult.toPurchaseError(): PurchaseError {
        val name = BillingClient.BillingResponseCode::class.java.fields
            .firstOrNull { it.getInt(null) == responseCode }?.name ?: responseCode.toString()
        return PurchaseError(name, debugMessage ?: "")
    }

    private fun ProductDetails.toSubscriptionProduct(): SubscriptionProduct {
        val offers = subscriptionOfferDetails.orEmpty()
        // Base plans are the offer details with no offerId. Each takes its price from its last
        // pricing phase and collects the offers that share its basePlanId.
        val basePlans = offers.filter { it.offerId == null }.map { base ->
            val price = base.pricingPhases.pricingPhaseList.last()
            BasePlan(
                basePlanId = base.basePlanId,
                period = Period.parse(price.billingPeriod),
                formattedPrice = price.formattedPrice,
                priceAmountMicros = price.priceAmountMicros,
                priceCurrencyCode = price.priceCurrencyCode,
                offers = offers.filter { it.offerId != null && it.basePlanId == base.basePlanId }.map { offer ->
                    Offer(
                        productId = productId,
                        basePlanId = offer.basePlanId,
                        offerId = offer.offerId.orEmpty(),
                        offerTags = offer.offerTags,
                        offerToken = offer.offerToken,
                        pricingPhases = offer.pricingPhases.pricingPhaseList.map { phase ->
                            PricingPhase(
                                period = Period.parse(phase.billingPeriod),
                                formattedPrice = phase.formattedPrice,
                                priceAmountMicros = phase.priceAmountMicros,
                                priceCurrencyCode = phase.priceCurrencyCode,
                                recurrenceMode = RecurrenceMode.fromPricingPhase(phase),
                            )
                        },
                    )
                },
            )
        }
        // name, title and description come from the store's product details.
        return SubscriptionProduct(productId, name, title, description, basePlans)
    }

    /**
     * Compared with purchaseState in sync, restore and purchase, so pending purchases never count
     * as owned.
     */
    private companion object {
        /** Purchase.PurchaseState.PURCHASED */
        const val PURCHASED = 1
    }
}
