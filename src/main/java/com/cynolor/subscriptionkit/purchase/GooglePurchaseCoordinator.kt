/*
 * Coordinates Google Play subscription purchases. It connects the billing client at construction
 * and turns SKUs from a backend service into product identifiers and store product details. It
 * launches purchase flows and verifies owned or stored purchases with a backend verifier, then
 * persists the results and updates the subscription status. Purchase results arrive asynchronously
 * through the PurchasesUpdatedListener, which acknowledges, verifies and reports to the listener
 * registered by the last successful flow launch, using the purchaseFlowData stored at launch. Most
 * public suspend operations call setup() first. Because launch methods look up SkuDetails filled
 * by fetchProducts, products must be fetched before a flow is launched, or the lookup throws
 * "Product not found".
 */
package com.cynolor.subscriptionkit.purchase

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.Purchase as BillingPurchase
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.ext.purchaseRestoreInitiated
import com.dormevan.pico.ext.purchaseRestoreCompleted
import com.dormevan.pico.ext.purchaseRestoreFailed
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.foundationkit.AppIdentifiers
import g.f.store.CoroutineDispatchers
import com.cynolor.subscriptionkit.StoreType
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider
import com.cynolor.subscriptionkit.mapping.UserPurchaseListKt.filterExpired
import com.cynolor.subscriptionkit.mapping.UserPurchaseListKt.findLatestProExpiration
import com.cynolor.subscriptionkit.mapping.ProductMappingKt.toProduct
import com.cynolor.subscriptionkit.mapping.PurchaseMappingKt.toPurchase
import com.cynolor.subscriptionkit.mapping.PurchaseMappingKt.toReceipt
import com.cynolor.subscriptionkit.skus.SkuService
import com.cynolor.subscriptionkit.skus.SkusApi
import com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.subscriptionkit.user.latestActivePurchase
import com.cynolor.subscriptionkit.user.api.AccountApiClient
import com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.itranslate.Timber
import javax.inject.Singleton

/**
 * Scoped as a singleton, so one billing connection, one product cache and one pending flow state
 * are shared by every caller of this instance.
 */
@Singleton
class GooglePurchaseCoordinator(
    appContext: Context,
    private val appProductIdentifiers: ProductIdentifierMapper,
    private val googleIapClient: GoogleIapClient,
    private val subscriptionsService: SubscriptionVerifier,
    private val skuService: SkuService,
    private val userPurchaseStore: UserPurchaseStore2,
    private val purchaseStore: PlayPurchaseStore,
    private val pendingPurchaseVerificationStore: PendingVerificationStore,
    private val subscriptionStatusManager: SubscriptionStatusNotifier,
    private val appDefaultScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
    private val purchaseTracking: PurchaseTracking,
    private val analyticsTracker: AnalyticsTracker2,
    private val appIdentifiers: AppIdentifiers,
    private val accountsApiClient: AccountApiClient,
    private val pico: PicoConfigHolder,
    private val isFirstPaywallInfoProvider: FirstPaywallInfoProvider,
) : PurchaseCoordinator {

    /**
     * On the success path the listener receives Result.success(true) after acknowledgement and
     * verification. When the store reports an error or an empty purchase list, it receives
     * Result.failure carrying a BillingException.
     */
    interface PurchaseCompletedListener {
        fun onPurchaseCompleted(result: Result<Any?>)
    }

    /**
     * Holds the most recent readiness check. setup() awaits it before starting a new one, so a new
     * check starts only after the previous one has finished.
     */
    private var setupJob: Deferred<Unit>? = null
    /**
     * Cleared and rebuilt by each fetchProducts(variation) call from the backend SKUs, with
     * defaults appended when monthly, yearly or LTO is missing. It stays empty until the first
     * fetch, and refreshExpiredLicenseIfNeeded filters stored user purchases against it.
     */
    private val productIdentifiers: MutableList<ProductIdentifier> = mutableListOf()
    /**
     * Replaced by each store detail query, including with an empty list on error. Both launch
     * methods look up the SkuDetails to buy here by sku.
     */
    private var skuDetailsList = emptyList<SkuDetails>()

    /** The listener will be called when the purchase is verified or when the purchase or
     * verification failed */
    private var purchaseCompletedListener: PurchaseCompletedListener? = null

    /**
     * Exposed through getProducts(). It is updated with postValue, so its value is null until the
     * first post arrives.
     */
    private val cachedProducts = MutableLiveData<List<Product>>()

    /**
     * Snapshot of the launched flow. The purchase callback carries no such context, so the
     * listener reads it here. isSubscriptionSwitchPurchase is true when launch found an
     * auto-renewing owned subscription, and it suppresses store and flow tracking.
     */
    data class PurchaseFlowData(val isSubscriptionSwitchPurchase: Boolean,
                                val productId: ProductIdentifier,
                                val purchaseSource: PurchaseSource?)

    /**
     * Set just before the store flow is launched, even if that launch then fails, and reset after
     * a successful purchase is handled. If a callback arrives with it null, productId and source
     * are null and the switch flag defaults to false.
     */
    private var purchaseFlowData: PurchaseFlowData? = null

    /**
     * Decides failure before doing any work. A non-OK code is mapped by toBillingException, so
     * USER_CANCELED becomes USER_CANCELLED. An OK code with an empty list becomes API_ERROR with
     * response code ERROR.
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            val billingException = if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
                // An OK result with a null list is not an error here, because null?.isEmpty() ==
                // true is false. The success path then runs with orEmpty(), which is an empty
                // list.
                if (purchases?.isEmpty() == true) {
                    BillingException(BillingErrorCode.API_ERROR, BillingClient.BillingResponseCode.ERROR, "No purchases returned")
                } else {
                    null
                }
            } else {
                // If billingResult itself is null, billingException is null as well and the
                // success path below runs.
                billingResult?.let { toBillingException(it) }
            }
            // The failure path does not clear the listener or purchaseFlowData, so a later
            // callback still reaches the same listener.
            if (billingException != null) {
                purchaseCompletedListener?.onPurchaseCompleted(Result.failure(billingException))
                return@PurchasesUpdatedListener
            }
            // Acknowledgement and verification suspend, so they run in appDefaultScope, and the
            // listener is invoked from that coroutine rather than from the billing callback.
            appDefaultScope.launch {
                // Purchase completed, acknowledge it and verify it with the backend
                val purchaseSource = purchaseFlowData?.purchaseSource
                // These values are read when the coroutine starts, and purchaseFlowData is cleared
                // only at its end.
                val isSubscriptionSwitchPurchase = purchaseFlowData?.isSubscriptionSwitchPurchase ?: false
                val productId = purchaseFlowData?.productId
                val updatedPurchases = purchases.orEmpty()
                // Each purchase is acknowledged before verification. The result of
                // tryAcknowledgePurchase is ignored, so a failed acknowledgement does not stop
                // verification.
                updatedPurchases.forEach { purchase ->
                    tryAcknowledgePurchase(purchase)
                }
                // If verification throws, the success report and the cleanup below do not run.
                verifyAfterPurchase(updatedPurchases, productId, purchaseSource, isSubscriptionSwitchPurchase)
                // Success is reported as true whether or not verification produced an active
                // purchase.
                purchaseCompletedListener?.onPurchaseCompleted(Result.success(true))
                // Clean up in order not to check the listener again on the next purchases updated callback.
                clearPurchaseCompletedListener()
                // Reset so that later callbacks are not attributed to this flow's product and
                // source.
                purchaseFlowData = null
            }
        }

    /**
     * Connects at construction and registers the listener for all purchase updates. Later calls
     * wait for readiness through setup().
     */
    init {
        googleIapClient.startConnection(appContext, purchasesUpdatedListener)
    }

    /**
     * Queries owned SUBS purchases on the io dispatcher. On OK it returns the non-null purchases,
     * or an empty list if the store returned none. On any other code it logs and returns an empty
     * list, so errors are not thrown. It does not call setup() itself.
     */
    private suspend fun getOwnedSubscriptions(): List<BillingPurchase> {
        // The LAZY start means the block runs only when await() below starts it, on dispatchers.io
        // within appDefaultScope.
        val ownedSubscriptionPurchasesCoroutine = appDefaultScope.async(dispatchers.io, CoroutineStart.LAZY) {
            Timber.d("GOOGLESUBS ownedSubscriptionPurchasesCoroutine")
            val purchasesResult = googleIapClient.queryPurchases(BillingClient.SkuType.SUBS)
            Timber.d("GOOGLESUBS query Subscriptions Purchases returnCode: ${purchasesResult.billingResult.responseCode}")
            return@async if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchasesResult.purchasesList.isNullOrEmpty()) {
                    Timber.d("GOOGLESUBS query Subscriptions Purchases returned an empty list")
                }
                purchasesResult.purchasesList?.filterNotNull()
            } else {
                Timber.d("GOOGLESUBS OwnedPurchasesResult ${purchasesResult.billingResult.responseCode}")
                // On error, any purchases that came back anyway are logged for diagnosis.
                purchasesResult.purchasesList?.forEach {
                    Timber.d("GOOGLESUBS PURCHASEDATA ${it?.originalJson}")
                }
                handleBillingError(purchasesResult.billingResult)
                return@async null
            }
        }
        val res = ownedSubscriptionPurchasesCoroutine.await()
        // A failed query and an empty result both end up as an empty list, so callers cannot tell
        // them apart.
        return res ?: listOf()
    }

    /**
     * Same flow as getOwnedSubscriptions but for INAPP purchases. It is used by
     * getOnetimePurchases and consumePurchase, neither of which calls setup() first.
     */
    private suspend fun getOwnedOneTimePurchases(): List<BillingPurchase> {
        val ownedSubscriptionPurchasesCoroutine = appDefaultScope.async(dispatchers.io, CoroutineStart.LAZY) {
            Timber.d("GOOGLESUBS ownedSubscriptionPurchasesCoroutine")
            val purchasesResult = googleIapClient.queryPurchases(BillingClient.SkuType.INAPP)
            Timber.d("GOOGLESUBS query Subscriptions Purchases returnCode: ${purchasesResult.billingResult.responseCode}")
            return@async if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchasesResult.purchasesList.isNullOrEmpty()) {
                    Timber.d("GOOGLESUBS query Subscriptions Purchases returned an empty list")
                }
                purchasesResult.purchasesList?.filterNotNull()
            } else {
                Timber.d("GOOGLESUBS OwnedPurchasesResult ${purchasesResult.billingResult.responseCode}")
                purchasesResult.purchasesList?.forEach {
                    Timber.d("GOOGLESUBS PURCHASEDATA ${it?.originalJson}")
                }
                handleBillingError(purchasesResult.billingResult)
                return@async null
            }
        }
        val res = ownedSubscriptionPurchasesCoroutine.await()
        return res ?: listOf()
    }

    /**
     * Runs setup() and then returns owned subscriptions only. INAPP purchases are not included.
     */
    private suspend fun getOwnedPurchases(): List<BillingPurchase> {
        Timber.d("GOOGLESUBS getOwnedPurchases called")
        setup()
        val ownedPurchases = getOwnedSubscriptions()
        Timber.d("GOOGLESUBS getOwnedPurchases result: ${ownedPurchases.size}")
        return ownedPurchases
    }

    /**
     * Updates the subscription status from the stored user purchases and verifies either the
     * stored purchases or the purchases owned at Google Play again.
     */
    suspend fun refreshExpiredLicenseIfNeeded() {
        // Works in three steps: it filters stored user purchases to known SKUs, publishes the
        // status they imply, and then re-verifies with the backend. Which purchases are
        // re-verified depends on whether any filtered user purchase has expired.
        Timber.d("GOOGLESUBS refreshExpiredLicenseIfNeeded")

        // Only user purchases whose productId matches a current sku are kept. Before fetchProducts
        // has run, productIdentifiers is empty, so nothing passes. The else-true branch below then
        // re-verifies every stored Play purchase.
        val filteredUserPurchases = userPurchaseStore.getPurchases().filter { up ->
            productIdentifiers.any { it.sku == up.productId }
        }

        // The status of the latest pro expiration is pushed before any network call, so the stored
        // state is visible while re-verification runs.
        findLatestProExpiration(filteredUserPurchases)?.subscriptionStatus?.let { subscriptionStatus ->
            subscriptionStatusManager.setSubscriptionStatus(subscriptionStatus)
        }

        // Expiry is judged against the current wall-clock time in milliseconds.
        val expiredPurchases = filterExpired(filteredUserPurchases, System.currentTimeMillis())

        // No expired user purchases: verify the stored purchases that are in grace period or
        // have no user purchase yet.
        if (expiredPurchases.isEmpty()) {
            // Example: user purchases A in GRACE_PERIOD and B ACTIVE, with stored purchases A, B
            // and C. This checks A, which is in grace, and C, which has no user purchase, and
            // skips B.
            val purchasesToCheck = purchaseStore.getPurchases().filter {p ->
                    if (filteredUserPurchases.isNotEmpty()) {
                        filteredUserPurchases.any {
                            it.productId == p.productId &&
                                    it.subscriptionStatus == UserPurchase.SubscriptionStatus.GRACE_PERIOD
                        } || filteredUserPurchases.none {
                            it.productId == p.productId
                        }
                    } else {
                        true
                    }
                }
            // When nothing qualifies, no verification request is made.
            if (purchasesToCheck.isNotEmpty()) {
                verifyPurchases(purchasesToCheck)
            }
        } else {
            // With an expired user purchase, the subscriptions Play currently owns are verified.
            // If Play returns none, including on a query error, the stored Play purchases are
            // verified instead.
            val purchases = getOwnedPurchases()
            if (purchases.isNotEmpty()) {
                Timber.d(
                    "GOOGLESUBS we have an expired purchase and verify the purchase returned from google")
                verifyPurchases(purchases.map { toPurchase(it) })
            } else {
                val bundledPurchases = purchaseStore.getPurchases()
                Timber.d(
                    "GOOGLESUBS purchases saved in play purchase store: ${bundledPurchases.size} ${bundledPurchases.firstOrNull()}")
                // If the store is empty too, verifyPurchases returns an empty list without calling
                // the verifier.
                verifyPurchases(bundledPurchases)
            }
        }
    }

    /**
     * Re-verifies owned subscriptions for a pending verification. If none are owned, or the query
     * failed, the pending record is cleared and nothing is verified. Because productId is passed
     * as null, verifyAndTrack skips flow tracking.
     */
    suspend fun retryVerificationOfPurchase(purchaseSource: PurchaseSource?, isSubscriptionSwitchPurchase: Boolean) {
        val inAppPurchaseData = getOwnedPurchases()
        if (inAppPurchaseData.isEmpty()) {
            pendingPurchaseVerificationStore.clear()
            return
        }

        verifyAndTrack(inAppPurchaseData, null, purchaseSource, isSubscriptionSwitchPurchase)
    }

    /**
     * @throws BillingException
     */
    suspend fun restorePurchases(): Boolean {
        // The initiated event is tracked before any work. Completion or failure is tracked
        // afterwards, and any exception is then rethrown to the caller by getOrThrow.
        pico.track(PicoEvent.purchaseRestoreInitiated(isFirstPaywallInfoProvider.shouldShowFirstPaywallInfo()))

        val result = runCatching {
            // No owned subscriptions means nothing to restore and a false result, which still
            // counts as a completed restore.
            val purchases = getOwnedPurchases()
            if (purchases.isEmpty()) {
                // Nothing to restore
                return@runCatching false
            }

            val verifiedPurchases = verifyPurchases(unverifiedPurchases = purchases.map { toPurchase(it) })
            // True only when the verifier's list yields an active purchase through
            // latestActivePurchase.
            verifiedPurchases.latestActivePurchase != null
        }
        // The failure event carries the exception message, or an empty string when there is none.
        result.exceptionOrNull()?.let { ex ->
            pico.track(PicoEvent.purchaseRestoreFailed(isFirstPaywallInfoProvider.shouldShowFirstPaywallInfo(),
                AdditionalInfo().putString("error_message", ex.message ?: "")))
        }
        if (result.isSuccess) {
            pico.track(PicoEvent.purchaseRestoreCompleted(isFirstPaywallInfoProvider.shouldShowFirstPaywallInfo()))
        }

        return result.getOrThrow()
    }

    /**
     * Returns the purchase token of the first purchase from the subscription purchase history
     * and the owned purchases, sorted by purchase time.
     *
     * @throws BillingException
     */
    suspend fun getOriginalTransactionId(): String? {
        // Merges subscription history records with owned subscriptions and returns the purchase
        // token of the earliest one. Example: history token X at time 100 and owned token Y at
        // time 200 gives X. With no purchases at all it returns null. A history query error is
        // logged, not thrown.
        val purchaseHistoryForSkuType = getPurchaseHistoryForSkuType(BillingClient.SkuType.SUBS)
        val ownedPurchase = getOwnedPurchases().map { toPurchase(it) }

        val allPurchases = mutableListOf<GooglePurchase>()
        // toPurchase can yield null, so null entries are skipped in both lists.
        purchaseHistoryForSkuType.forEach { if (it != null) allPurchases.add(it) }
        ownedPurchase.forEach { if (it != null) allPurchases.add(it) }

        // sortedBy is stable, so on equal purchase times the history entry comes before the owned
        // one.
        val sortedByDate = allPurchases.sortedBy { it.purchaseTime }

        return if (sortedByDate.isNotEmpty()) sortedByDate.first().purchaseToken else null
    }

    /**
     * Returns the raw store result without checking its response code.
     */
    suspend fun getPurchaseHistory(skuType: String): PurchaseHistoryResult {
        setup()
        val purchaseHistoryResult = googleIapClient.queryPurchaseHistory(skuType)
        return purchaseHistoryResult
    }

    /**
     * Logs an exception with diagnostic counts when the query fails or returns no records,
     * including an OK code with an empty history. It then returns the mapped records, or an empty
     * list.
     */
    suspend fun getPurchaseHistoryForSkuType(skuType: String): List<GooglePurchase?> {
        setup()
        val purchaseHistoryResult = googleIapClient.queryPurchaseHistory(skuType)
        val purchaseHistoryRecordList = purchaseHistoryResult.purchaseHistoryRecordList
        if (purchaseHistoryResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
            purchaseHistoryRecordList.isNullOrEmpty()) {
            val responseCode = purchaseHistoryResult.billingResult.responseCode
            val skuCount = purchaseHistoryRecordList?.count()
            val isConnected = googleIapClient.isReady
            val productIdentifiersCount = productIdentifiers.count()
            val firstSkuId = productIdentifiers.firstOrNull()
            Timber.e(Exception("getProducts billingResult: $responseCode; #purchaseHistoryRecordList: $skuCount; isConnected: $isConnected; #productIdentifiers: $productIdentifiersCount; 1. productIdentifier: $firstSkuId"))
        }
        return purchaseHistoryRecordList?.map { toPurchase(it) } ?: emptyList()
    }

    /**
     * Launches a purchase flow.
     *
     * If there is already an auto renewing purchase, it is passed to the billing flow as the
     * purchase to be replaced.
     *
     * @throws BillingException
     */
    suspend fun launchBillingFlow(
        activity: Activity,
        product: ProductIdentifier,
        purchaseSource: PurchaseSource?,
        purchaseCompletedListener: PurchaseCompletedListener?
    ) {
        // Steps run in this order: readiness, rejection of one-time products, feature checks,
        // lookup of a subscription to replace, SkuDetails lookup, recording flow data, and launch.
        // Failed feature checks are only logged, so the launch still goes ahead.
        setup()
        // This reads the posted LiveData value, which can lag the latest fetch. An unknown sku or
        // a null cache gives null here and passes the one-time check.
        val matchingProduct = getProducts().value?.find { it.productId.sku == product.sku }?.productId

        if (matchingProduct?.productType == ProductType.ONE_TIME_PURCHASE) {
            throw BillingException(BillingErrorCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.DEVELOPER_ERROR, "One time purchases not allowed", null)
        }

        val billingResult = googleIapClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            handleBillingError(billingResult)
        }

        val ownedPurchases = getOwnedPurchases()
        // The first auto-renewing owned subscription is passed to the store as the purchase to
        // replace. Its presence marks the flow as a subscription switch.
        val activeSubscription = ownedPurchases.find { it.isAutoRenewing }
        if (activeSubscription != null) {
            val subscriptionUpdateResult = googleIapClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE)
            if (subscriptionUpdateResult.responseCode != BillingClient.BillingResponseCode.OK) {
                handleBillingError(subscriptionUpdateResult)
            }
        }

        // This throws when fetchProducts has not filled skuDetailsList or the sku is missing from
        // it.
        val skuDetails = skuDetailsList.find { it.sku == product.sku } ?: throw BillingException(BillingErrorCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Product not found", null)
        // Set before launching, because the purchase callback can arrive at any time after the
        // launch. It stays set if the launch fails.
        purchaseFlowData = PurchaseFlowData(activeSubscription != null, product, purchaseSource)
        val result = googleIapClient.launchBillingFlow(activity, skuDetails, activeSubscription)
        // A failed launch is only logged. The listener is not registered, so the caller gets
        // neither an exception nor a completion callback.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            handleBillingError(result)
        } else {
            // mark that a purchase flow has been launched
            pendingPurchaseVerificationStore.markLaunched()
            this.purchaseCompletedListener = purchaseCompletedListener
        }
    }

    /**
     * @throws BillingException
     */
    suspend fun forceLaunchBillingFlow(
        activity: Activity,
        product: ProductIdentifier,
        purchaseSource: PurchaseSource?,
        purchaseCompletedListener: PurchaseCompletedListener?
    ) {
        // A shorter variant: no one-time check, no feature checks and no owned-purchase lookup. It
        // never passes a purchase to replace and marks the flow as not a switch, so store tracking
        // runs. It does not call markLaunched.
        setup()
        val skuDetails = skuDetailsList.find { it.sku == product.sku } ?: throw BillingException(BillingErrorCode.DEVELOPER_ERROR, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "Product not found", null)
        purchaseFlowData = PurchaseFlowData(false, product, purchaseSource)
        val result = googleIapClient.launchBillingFlow(activity, skuDetails, null)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            handleBillingError(result)
        } else {
            this.purchaseCompletedListener = purchaseCompletedListener
        }
    }

    fun initializeBeAccountId() {
        // Runs in the background and does nothing when a backend account id is already stored.
        appDefaultScope.launch {

            val existingAccountId = appIdentifiers.beAccountId
            if (!existingAccountId.isNullOrEmpty()) {
                return@launch
            }

            // The earliest purchase token, possibly null, is sent together with the device id.
            val originalTransactionId = getOriginalTransactionId()

            try {
                val accountId = accountsApiClient.initializeBackendAccount(appIdentifiers.deviceId, originalTransactionId)
                appIdentifiers.beAccountId = accountId.id
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }

    }

    /**
     * Owned INAPP purchases mapped to Purchase, with unmappable entries dropped. No setup() is run
     * first.
     */
    suspend fun getOnetimePurchases(): List<Purchase> {
        Timber.d("GOOGLESUBS getOnetimePurchases")
        val ownedPurchases = getOwnedOneTimePurchases()
        Timber.d("GOOGLESUBS owned purchases: ${ownedPurchases.size}")
        val purchases = ownedPurchases.map { toPurchase(it) }
        Timber.d("GOOGLESUBS mapped purchases: ${purchases.size}")
        return purchases.filterNotNull()
    }

    /**
     * Owned subscriptions mapped to Purchase after setup(), with unmappable entries dropped.
     */
    suspend fun getStorePurchases(): List<Purchase> {
        Timber.d("GOOGLESUBS getStorePurchases")
       val ownedPurchases = getOwnedPurchases()
        Timber.d("GOOGLESUBS owned purchases: ${ownedPurchases.size}")
        val purchases = ownedPurchases.map { toPurchase(it) }
        Timber.d("GOOGLESUBS mapped purchases: ${purchases.size}")
        return purchases.filterNotNull()
    }

    /**
     * Clears the store and then saves, so afterwards the store holds exactly this list. The
     * returned list is read back from the store.
     */
    private fun purgeAndUpdateUserPurchases(userPurchases: List<UserPurchase>): List<UserPurchase> {
        userPurchaseStore.clear()

        return updateUserPurchases(userPurchases)
    }

    /**
     * Example: purchases A and B, verified user purchases A ACTIVE, B EXPIRED and C TRIAL. The
     * purchase store saves A only, because B's user purchase is expired. The user store keeps A
     * only, because C has no matching purchase. A and B both have a status, so the size warning is
     * logged and A drives the status update.
     */
    private fun persistVerificationResult(unfilteredPurchases: List<Purchase>, userPurchases: List<UserPurchase>) {
        Timber.d("GOOGLESUBS persist verification result and update subscription status")

        val filteredPurchases = filterNonExpiredPurchases(unfilteredPurchases, userPurchases)
        purgeAndUpdateUserPurchases(filterActiveUserPurchases(unfilteredPurchases, userPurchases))

        purchaseStore.savePurchases(filteredPurchases)

        val userPurchasesWithSubscriptionStatus = filterUserPurchasesWithStatus(unfilteredPurchases, userPurchases)

        // More than one user purchase with a status is logged as an error, but processing goes on
        // with the first one in the verifier's order.
        if (userPurchasesWithSubscriptionStatus.size > 1) {
            val msg = "PurchaseCoordinator.persistVerificationResult.userPurchasesWithSubscriptionStatus.size > 1. size: ${userPurchasesWithSubscriptionStatus.size}"
            Timber.e(RuntimeException(msg), msg)
        }

        userPurchasesWithSubscriptionStatus.firstOrNull()?.let {
            // A null status leaves the subscription status unchanged.
            val subscriptionStatus = it.subscriptionStatus ?: return@let
            subscriptionStatusManager.updateSubscriptionStatus(subscriptionStatus, it)
        }
    }

    /**
     * Saves and then reads back, so callers receive whatever the store holds after the save.
     */
    private fun updateUserPurchases(userPurchases: List<UserPurchase>): List<UserPurchase> {
        userPurchaseStore.save(userPurchases)

        return userPurchaseStore.getPurchases()
    }


    /**
     * Tries up to maxAttempts while the purchase is unacknowledged and waits after each failure.
     * An already acknowledged purchase makes no call and gets a synthesized OK. DEVELOPER_ERROR is
     * synthesized only when the loop never runs, which means maxAttempts is at most 0.
     */
    private suspend fun tryAcknowledgePurchase(
        purchase: BillingPurchase,
        maxAttempts: Int = 3,
        delays: Array<Long> = emptyArray()
    ): BillingResult {
        var isAcknowledged = purchase.isAcknowledged
        var attempt = 0
        var lastResult: BillingResult? = null

        while (!isAcknowledged && attempt < maxAttempts) {
            val acknowledgeResult = googleIapClient.acknowledgePurchase(purchase)
            lastResult = acknowledgeResult
            if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                isAcknowledged = true
            } else {
                // Example: delays [100, 200, 400] with 3 attempts waits 100, 200, then 400 ms.
                // Delays [500] waits 500 each time. The default empty array retries with no wait.
                // A wait also follows the final failed attempt.
                val delayAmount = if (maxAttempts > delays.size) {
                    delays.firstOrNull() ?: 0L
                } else {
                    delays[attempt]
                }
                delay(delayAmount)
            }
            attempt++
        }

        // A real store result, when there is one, takes precedence over the synthesized codes.
        return lastResult ?: if (isAcknowledged) {
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        } else {
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).build()
        }
    }

    /**
     * Builds ConsumeParams from the purchase token and consumes the purchase through the client.
     * Only consumePurchase uses it.
     */
    private suspend fun acknowledgePurchase(purchase: BillingPurchase) {
        val d = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        googleIapClient.consumePurchase(d)
    }

    /**
     * Verifies the given purchases and clears the pending-verification record once the verifier
     * has returned. Flow tracking follows only for a non-switch purchase with a known product and
     * source.
     */
    private suspend fun verifyAndTrack(
        inAppPurchaseData: List<BillingPurchase>,
        productId: ProductIdentifier?,
        purchaseSource: PurchaseSource?,
        isSubscriptionSwitchPurchase: Boolean
    ) {
        Timber.d("GOOGLESUBS start verifyAndTrack")
        // The clearing callback does not run when the list is empty, because verifyPurchases
        // returns early, or when verification throws.
        verifyPurchases(inAppPurchaseData.map { p -> toPurchase(p) }) {
            pendingPurchaseVerificationStore.clear()
        }
        if (purchaseSource != null && !isSubscriptionSwitchPurchase && productId != null) {
            purchaseTracking.trackPurchaseFlow(productId, purchaseSource)
        }
    }

    /**
     * Maps the purchases to receipts and sends them to the verifier. It invokes onSuccess,
     * persists the result, and returns the verifier's list of user purchases.
     */
    private suspend fun verifyPurchases(unverifiedPurchases: List<Purchase?>, onSuccess: (() -> Unit)? = null): List<UserPurchase> {
        Timber.d("GOOGLESUBS start verifyPurchases")
        unverifiedPurchases.filterNotNull().forEach { purchase ->
            Timber.d("GOOGLESUBS purchase to verify: ------------------------------")
            Timber.d("GOOGLESUBS PURCHASEDATA: Purchase = $purchase")
        }

        // The emptiness check counts null entries. A list holding only nulls still reaches the
        // verifier, with no receipts.
        if (unverifiedPurchases.isEmpty()) {
            return listOf()
        }

        val purchases = unverifiedPurchases.mapNotNull { it?.let { toReceipt(it) } }
        val verifiedPurchases =
            subscriptionsService.verifyGoogleReceipts(purchases).also { onSuccess?.invoke() }

        Timber.d("GOOGLESUBS end verify. Verified purchases: " + verifiedPurchases.size)
        persistVerificationResult(unverifiedPurchases.filterNotNull(), verifiedPurchases)

        return verifiedPurchases
    }

    /**
     * Matches by sku against the posted cache. It returns null before the first post or for an
     * unknown sku.
     */
    fun getProduct(productIdentifier: ProductIdentifier): Product? {
        return getProducts().value?.firstOrNull {
            it.productId.sku == productIdentifier.sku
        }
    }

    /**
     * Returns the same LiveData instance each time, so observers see every later post.
     */
    override fun getProducts(): LiveData<List<Product>> {
        return cachedProducts
    }

    /**
     * The empty variation suppresses the analytics events for missing or empty SKUs.
     */
    override suspend fun fetchProducts(): List<Product> = fetchProducts("")

    override fun onCouponRedeemed() {
        // Run like the refresh at app start: a failure is logged, the stored licence stays.
        appDefaultScope.launch {
            try {
                refreshExpiredLicenseIfNeeded()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    /**
     * Rebuilds productIdentifiers from backend SKUs and fills gaps with the mapper's defaults. It
     * then loads store details for the resulting list. Example: backend SKUs with durations 30 and
     * 7 give MONTHLY and a null cycle. The default yearly and, unless an sku contains "lto", the
     * default LTO are appended.
     */
    suspend fun fetchProducts(variation: String): List<Product> {
        Timber.d("GOOGLESUBS PurchaseCoordinator fetchProducts() called")

        setup()

        val skus = fetchSkus(variation)

        // An empty sku list is reported only when a variation was requested.
        if (variation.isNotEmpty() && skus.isEmpty()) {
            analyticsTracker.trackEvent(AnalyticsEvent.SkuFetchEmptyList)
        }

        productIdentifiers.clear()
        skus.forEach { s ->
            val period = when (s.getDuration()) {
                30 -> ProductIdentifier.SubscriptionCycle.MONTHLY
                365 -> ProductIdentifier.SubscriptionCycle.YEARLY
                else -> null
            }
            // A missing product id becomes an empty sku, and a missing trial duration becomes 0.
            productIdentifiers.add(
                ProductIdentifier(
                    s.getProductId() ?: "",
                    StoreType.GOOGLE,
                    ProductType.SUBSCRIPTION,
                    period,
                    s.getTrialDuration() ?: 0
                )
            )
        }

        val monthlyProductId = productIdentifiers.firstOrNull { it.subscriptionCycle == ProductIdentifier.SubscriptionCycle.MONTHLY }
        val yearlyProductId = productIdentifiers.firstOrNull { it.subscriptionCycle == ProductIdentifier.SubscriptionCycle.YEARLY }
        // LTO is recognised by a case-sensitive "lto" substring in the sku, so one sku can serve
        // both as a cycle product and as the LTO.
        val ltoProductId = productIdentifiers.firstOrNull { it.sku.contains("lto") }

        if (monthlyProductId != null) {
            appProductIdentifiers.setMonthly(monthlyProductId)
        } else {
            if (variation.isNotEmpty()) {
                analyticsTracker.trackEventWithProperties(
                    AnalyticsEvent.SkuFetchFailed,
                    AnalyticsEventProperty(
                        AnalyticsParam.ErrorDescription,
                        "Monthly SKU not resolved."
                    )
                )
            }
            // The default is appended after the fetched entries, and setMonthly is not called in
            // this case. The yearly and LTO branches below follow the same pattern.
            productIdentifiers.add(appProductIdentifiers.defaultMonthly())
        }

        if (yearlyProductId != null) {
            appProductIdentifiers.setYearly(yearlyProductId)
        } else {
            if (variation.isNotEmpty()) {
                analyticsTracker.trackEventWithProperties(
                    AnalyticsEvent.SkuFetchFailed,
                    AnalyticsEventProperty(
                        AnalyticsParam.ErrorDescription,
                        "Yearly SKU not resolved."
                    )
                )
            }
            productIdentifiers.add(appProductIdentifiers.defaultYearly())
        }

        if (ltoProductId != null) {
            appProductIdentifiers.setLto(ltoProductId)
        } else {
            if (variation.isNotEmpty()) {
                analyticsTracker.trackEventWithProperties(
                    AnalyticsEvent.SkuFetchFailed,
                    AnalyticsEventProperty(
                        AnalyticsParam.ErrorDescription,
                        "LTO SKU not resolved."
                    )
                )
            }
            productIdentifiers.add(appProductIdentifiers.defaultLto())
        }

        // Store details are queried for the list just rebuilt above.
        val products = fetchSubscriptionProducts()

        Timber.d("GOOGLESUBS PurchaseCoordinator fetchProducts() has result")

        return products
    }

    suspend fun fetchSkus(variation: String): List<SkusApi.SkuData> {
        return skuService.getSkus(variation)
    }

    /**
     * Queries SUBS details on the io dispatcher for the current productIdentifiers. Before any
     * fetchProducts(variation) call, that list is empty.
     */
    suspend fun fetchSubscriptionProducts(): List<Product> {
        Timber.d("GOOGLESUBS PurchaseCoordinator fetchSubscriptionProducts() called")

        setup()

        val fetchProductsCoroutine = appDefaultScope.async(dispatchers.io, CoroutineStart.LAZY) {
            fetchProducts(BillingClient.SkuType.SUBS, productIdentifiers)
        }

        val result = fetchProductsCoroutine.await()

        Timber.d("GOOGLESUBS PurchaseCoordinator fetchSubscriptionProducts() has result")
        return result
    }

    /**
     * Store tracking is skipped for subscription switches. The pending verification is saved
     * before verifying, so if verification throws, the record remains for
     * retryVerificationOfPurchase. verifyAndTrack clears it once the verifier returns.
     */
    private suspend fun verifyAfterPurchase(
        inAppPurchaseData: List<BillingPurchase>,
        productId: ProductIdentifier?,
        purchaseSource: PurchaseSource?,
        isSubscriptionSwitchPurchase: Boolean
    ) {
        Timber.d("GOOGLESUBS start verifyAfterPurchase")
        if (!isSubscriptionSwitchPurchase) {
            purchaseTracking.trackStorePurchase(productId)
        }
        pendingPurchaseVerificationStore.savePendingVerification(PendingVerificationStore.BillingClientType.GOOGLE, purchaseSource, isSubscriptionSwitchPurchase)
        verifyAndTrack(inAppPurchaseData, productId, purchaseSource, isSubscriptionSwitchPurchase)
    }

    /**
     * Keeps user purchases that match a purchase and are in TRIAL, ACTIVE or GRACE_PERIOD. A null
     * or EXPIRED status drops the entry.
     */
    private fun filterActiveUserPurchases(unfilteredPurchases: List<Purchase>, userPurchases: List<UserPurchase>) = userPurchases.filter { up ->
        unfilteredPurchases.any { it.productId == up.productId } &&
        (up.subscriptionStatus == UserPurchase.SubscriptionStatus.TRIAL ||
        up.subscriptionStatus == UserPurchase.SubscriptionStatus.ACTIVE ||
        up.subscriptionStatus == UserPurchase.SubscriptionStatus.GRACE_PERIOD)
    }

    /**
     * Keeps a purchase when any user purchase for the same product is not EXPIRED. A null status
     * counts as not expired.
     */
    private fun filterNonExpiredPurchases(unfilteredPurchases: List<Purchase>, userPurchases: List<UserPurchase>) = unfilteredPurchases.filter { fp ->
        userPurchases.any { (it.productId == fp.productId) && (it.subscriptionStatus != UserPurchase.SubscriptionStatus.EXPIRED) }
    }

    /**
     * Keeps user purchases that match a purchase and carry any non-null status, EXPIRED included.
     */
    private fun filterUserPurchasesWithStatus(unfilteredPurchases: List<Purchase>, userPurchases: List<UserPurchase>) = userPurchases.filter { up ->
        unfilteredPurchases.any { it.productId == up.productId } && up.subscriptionStatus != null
    }

    /**
     * Translates a [BillingResult] to a specific [BillingException]
     */
    private fun toBillingException(billingResult: BillingResult): BillingException {
        // SERVICE_DISCONNECTED and SERVICE_TIMEOUT both map to BILLING_NOT_READY. Codes not
        // listed, such as ITEM_ALREADY_OWNED, fall to DEVELOPER_ERROR. The original code and debug
        // message are kept on the exception.
        val purchaseErrorType = when(billingResult.responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> BillingErrorCode.USER_CANCELLED
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> BillingErrorCode.BILLING_NOT_READY
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> BillingErrorCode.BILLING_NOT_SUPPORTED
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingErrorCode.FEATURE_NOT_SUPPORTED
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> BillingErrorCode.DEVELOPER_ERROR
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> BillingErrorCode.NETWORK_ERROR
            BillingClient.BillingResponseCode.ERROR -> BillingErrorCode.API_ERROR
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> BillingErrorCode.BILLING_NOT_READY
            else -> BillingErrorCode.DEVELOPER_ERROR
        }
        return BillingException(
            purchaseErrorType,
            billingResult.responseCode,
            billingResult.debugMessage,
            null
        )
    }


    /**
     * Logs the [BillingException] for the given [BillingResult]
     */
    private fun handleBillingError(
        billingResult: BillingResult
    ) {
        // Only logs. It does not throw, so callers carry on after a failed billing result.
        Timber.e(toBillingException(billingResult))
    }

    private suspend fun setup() {
        // Wait for a previous setup coroutine before starting a new one.
        setupJob?.let {
            Timber.d("GOOGLESUBS setupCoroutine exists, wait for it to exit")
            it.await()
        }

        // Makes up to 5 readiness checks. OK ends the loop. Any code other than
        // SERVICE_DISCONNECTED is logged and ends it too, as does the fifth attempt. A disconnect
        // waits 3000 ms before retrying, so the worst case includes 4 waits, or 12 s. Failure is
        // not thrown.
        val setupCoroutine = appDefaultScope.async(dispatchers.io, CoroutineStart.LAZY) {
            Timber.d("GOOGLESUBS start Connection coroutine")
            repeat(5) { attempt ->
                val billingResult = googleIapClient.checkReady()

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.d("GOOGLESUBS Setup finished with ${billingResult.responseCode} ${billingResult.debugMessage}")
                    return@async
                } else if (attempt == 4 || billingResult.responseCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    handleBillingError(billingResult)
                    return@async
                } else {
                    delay(3000)
                }
            }
        }
        // Stored so the next setup() waits for this check. Once it has completed, that wait
        // returns at once and a fresh check runs.
        setupJob = setupCoroutine
        setupCoroutine.await()
    }

    /**
     * Queries store details for the given skus, logs a diagnostic exception on error or an empty
     * result, and replaces skuDetailsList and the posted product cache.
     */
    private suspend fun fetchProducts(type: String, productIdentifiers: List<ProductIdentifier>): List<Product> {
        val fetchSkusResult = googleIapClient.querySkuDetails(productIdentifiers.map { it.sku }, type)
        Timber.d("GOOGLESUBS getSubscriptionProducts returnCode: ${fetchSkusResult.billingResult.responseCode}")

        if (fetchSkusResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
            fetchSkusResult.skuDetailsList.isNullOrEmpty()) {

            val responseCode = fetchSkusResult.billingResult.responseCode
            val skuCount = fetchSkusResult.skuDetailsList?.count()
            val isConnected = googleIapClient.isReady
            val productIdentifiersCount = productIdentifiers.count()
            val firstSkuId = productIdentifiers.firstOrNull()
            Timber.e(Exception("getProducts billingResult: $responseCode; #skuDetails: $skuCount; isConnected: $isConnected; #productIdentifiers: $productIdentifiersCount; 1. productIdentifier: $firstSkuId"))
        }

        // On error this becomes empty, so later launch lookups throw "Product not found" until a
        // successful fetch.
        this.skuDetailsList = fetchSkusResult.skuDetailsList ?: emptyList()

        Timber.d("GOOGLESUBS PurchaseCoordinator fetchProducts job end")

        // Products are mapped against the productIdentifiers field, which is also the list the
        // caller passes in.
        val products = fetchSkusResult.skuDetailsList?.map { toProduct(it, this.productIdentifiers) } ?: emptyList()
        // postValue delivers on the main thread later. Right after this call,
        // getProducts().value may still hold the previous list.
        cachedProducts.postValue(products)

        Timber.d("GOOGLESUBS PurchaseCoordinator cached products:")
        products.forEach { product ->
            Timber.d("GOOGLESUBS PurchaseCoordinator $product")
        }
        return products
    }

    /**
     * Consumes the first owned INAPP purchase whose first sku equals the purchase's productId. If
     * none matches, or the owned query failed, nothing happens.
     */
    suspend fun consumePurchase(purchase: Purchase) {
        val ownedPurchases = getOwnedOneTimePurchases()
        val ownedPurchase = ownedPurchases.firstOrNull { it.skus.firstOrNull() == purchase.productId }
        if (ownedPurchase != null) {
            acknowledgePurchase(ownedPurchase)
        }
    }

    /**
     * Drops the registered listener but leaves purchaseFlowData as it is.
     */
    fun clearPurchaseCompletedListener() {
        purchaseCompletedListener = null
    }

}
