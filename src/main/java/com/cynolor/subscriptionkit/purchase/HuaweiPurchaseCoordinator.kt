/*
 * Runs in-app subscription purchases through the Huawei IAP client: environment setup, product
 * lookup, purchase intents, reading owned subscriptions, and server verification whose result is
 * stored. Most store calls call setup first, and setup reaches the client until one readiness
 * check succeeds. A purchase goes from createPurchaseIntent, through the result Intent given to
 * verifyAfterPurchase, into completePurchase. completePurchase saves a pending verification, then
 * verifyAndTrack verifies, clears it and tracks. Verified purchases replace the stored user
 * purchases and push a status to the notifier. Store calls run as lazy async jobs on the IO
 * dispatcher of the shared app scope, and IapApiException comes back as BillingException.
 */
package com.cynolor.subscriptionkit.purchase

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.ProductInfo
import com.cynolor.subscriptionkit.mapping.UserPurchaseListKt.filterExpired
import com.cynolor.subscriptionkit.mapping.UserPurchaseListKt.findLatestProExpiration
import com.cynolor.subscriptionkit.mapping.ProductMappingKt.toProduct
import com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.latestActivePurchase
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import g.f.store.CoroutineDispatchers
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class HuaweiPurchaseCoordinator(
    private val huaweiIapClient: HuaweiSubscriptionClient,
    private val subscriptionProducts: List<ProductIdentifier>,
    private val oneTimeProducts: List<ProductIdentifier>,
    private val subscriptionsService: SubscriptionVerifier,
    private val userPurchaseStore: UserPurchaseStore2,
    private val pendingPurchaseVerificationStore: PendingVerificationStore,
    private val subscriptionStatusManager: SubscriptionStatusNotifier,
    private val appDefaultScope: CoroutineScope,
    private val dispatchers: CoroutineDispatchers,
    private val purchaseTracking: PurchaseTracking,
    private val inAppPurchaseDataParser: InAppPurchaseDataParser
) : PurchaseCoordinator {

    /**
     * Filled only by queryProducts through postValue, so its value stays null until the first
     * successful query; verifyAfterPurchase reads it to detect a switch.
     */
    private val productsLiveData = MutableLiveData<List<Product>>()
    /**
     * Becomes true only after a successful readiness check, so a failed or unsuccessful check
     * leaves it false and the next setup call asks the client again.
     */
    private var setupFinished = false
    override fun getProducts(): LiveData<List<Product>> = productsLiveData

    private val templateForBillingClientCallJob = appDefaultScope.async(dispatchers.io, start = CoroutineStart.LAZY) {  }

    /**
     * Replaced by every queryProducts call; createPurchaseIntent looks the sku up here, so
     * products must be fetched first or it throws DEVELOPER_ERROR with "Unknown product id".
     */
    private var productInfos: List<ProductInfo> = emptyList()

    /**
     * Return code 0 parses the payload; any other code throws BillingException carrying the mapped
     * error code, the raw code and the message. Example: 60000 gives USER_CANCELLED, while an
     * unlisted code such as 1 falls to DEVELOPER_ERROR.
     */
    private fun parseResult(huaweiPurchaseResultIntent: Intent?): InAppPurchaseData {
        val purchaseResultInfo = huaweiIapClient.parsePurchaseResult(huaweiPurchaseResultIntent)
        if (purchaseResultInfo.returnCode == 0) {
            return inAppPurchaseDataParser.parseInAppPurchaseData(purchaseResultInfo.inAppPurchaseData)
        }
        val errorCode = when (purchaseResultInfo.returnCode) {
            60051 -> {
                Timber.d("HUAWEISUBS Purchase failed, product already owned")
                BillingErrorCode.ITEM_ALREADY_OWNED
            }

            60000 -> {
                Timber.d("HUAWEISUBS Purchase was canceled")
                BillingErrorCode.USER_CANCELLED
            }

            -1 -> {
                Timber.d("HUAWEISUBS Purchase failed. Check if returned in ownedPurchases")
                BillingErrorCode.API_ERROR
            }

            else -> BillingErrorCode.DEVELOPER_ERROR
        }
        purchaseResultInfo.errMsg?.let {
            Timber.d("Purchase error message: $it")
        }
        throw BillingException(errorCode, purchaseResultInfo.returnCode, purchaseResultInfo.errMsg, null)
    }

    /**
     * Only TRIAL, ACTIVE and GRACE_PERIOD purchases are kept in the store, so a verified purchase
     * in any other state drops the stored entry. The pushed status comes from the first purchase
     * with any non-null status, even an inactive one. More than one such purchase is logged as an
     * error, but the first is still used.
     */
    private fun persistVerificationResult(userPurchases: List<UserPurchase>) {
        Timber.d("HUAWEISUBS persist verification result and update subscription status")

        val activeUserPurchases = userPurchases.filter {
            it.subscriptionStatus in listOf(
                UserPurchase.SubscriptionStatus.TRIAL,
                UserPurchase.SubscriptionStatus.ACTIVE,
                UserPurchase.SubscriptionStatus.GRACE_PERIOD
            )
        }
        syncUserPurchases(activeUserPurchases)

        val userPurchasesWithSubscriptionStatus = userPurchases.filter { it.subscriptionStatus != null }

        if (userPurchasesWithSubscriptionStatus.size > 1) {
            "PurchaseCoordinator.persistVerificationResult.userPurchasesWithSubscriptionStatus.size > 1. size: ${userPurchasesWithSubscriptionStatus.size}".let {
                Timber.e(RuntimeException(it), it)
            }
        }

        val userPurchase = userPurchasesWithSubscriptionStatus.firstOrNull()
        userPurchase?.subscriptionStatus?.let {
            subscriptionStatusManager.updateSubscriptionStatus(it, userPurchase)
        }
    }

    private fun syncUserPurchases(purchases: List<UserPurchase>): List<UserPurchase> {
        // The store is emptied before the save, so only the new purchases remain. The reloaded
        // store is returned, not the input list.
        userPurchaseStore.clear()
        return storeUserPurchases(purchases)
    }

    /**
     * Returns what the store loads after saving, not the list passed in.
     */
    private fun storeUserPurchases(userPurchases: List<UserPurchase>): List<UserPurchase> {
        userPurchaseStore.save(userPurchases)
        return userPurchaseStore.load()
    }

    /**
     * Owned subscriptions are read before the result Intent is parsed, so a failing query throws
     * before parseResult runs. It is a switch when an auto-renewing owned purchase matches a known
     * product other than the one bought. Example: owning auto-renewing monthly while buying
     * yearly, both in the product list, gives true. If products were never fetched, the null
     * LiveData value gives false.
     */
    suspend fun verifyAfterPurchase(intent: Intent?, product: Product, purchaseSource: PurchaseSource) {
        Timber.d("HUAWEISUBS start verifyAfterPurchase")

        val ownedPurchases = getOwnedPurchases()
        val isSwitch = ownedPurchases.find { it.isAutoRenewing }
            ?.let { activePurchase ->
                getProducts().value?.any { it.productId.sku == activePurchase.productId && it.productId != product.productId } ?: false
            } ?: false

        val purchases = listOf(parseResult(intent))
        completePurchase(purchases, product, purchaseSource, isSwitch)
    }

    /**
     * The store purchase is tracked before verification unless it is a switch. The pending
     * verification is saved first, so if verifyAndTrack throws it stays saved for a later retry.
     */
    internal suspend fun completePurchase(
        purchases: List<InAppPurchaseData>,
        product: Product,
        purchaseSource: PurchaseSource,
        isSwitch: Boolean
    ) {
        Timber.d("HUAWEISUBS start verifyAfterPurchase")
        if (!isSwitch) {
            purchaseTracking.trackStorePurchase(product.productId)
        }

        pendingPurchaseVerificationStore.savePendingVerification(PendingVerificationStore.BillingClientType.HUAWEI, purchaseSource, isSwitch)
        verifyAndTrack(purchases, product, purchaseSource, isSwitch)
    }

    /**
     * The pending entry is cleared only after verifyPurchases returns, so a failed verification
     * keeps it. A null product, as passed by retryVerificationOfPurchase, skips tracking.
     */
    internal suspend fun verifyAndTrack(purchases: List<InAppPurchaseData>, product: Product?, purchaseSource: PurchaseSource?, isSwitch: Boolean) {
        Timber.d("HUAWEISUBS start verifyAndTrack")

        verifyPurchases(purchases)
        pendingPurchaseVerificationStore.clear()

        // track the completed purchase after verification, unless it was a switch
        if (product != null && purchaseSource != null && !isSwitch) {
            product.productId?.let {
                purchaseTracking.trackPurchaseFlow(it, purchaseSource)
            }
        }
    }

    /**
     * Logs every field of each purchase, then sends the whole list to the verifier in one call.
     * The verified list is persisted and returned as the verifier gave it, not as reloaded from
     * the store.
     */
    internal suspend fun verifyPurchases(purchases: List<InAppPurchaseData>): List<UserPurchase> {
        Timber.d("HUAWEISUBS start verifyPurchases")
        purchases.forEach {
            Timber.d("HUAWEISUBS purchase to verify: ------------------------------")
            Timber.d("HUAWEISUBS isSubValid ${it.isSubValid}")
            Timber.d("HUAWEISUBS purchaseToken ${it.purchaseToken}")
            Timber.d("HUAWEISUBS subscriptionId ${it.subscriptionId}")
            Timber.d("HUAWEISUBS productId ${it.productId}")
            Timber.d("HUAWEISUBS trialFlag ${it.trialFlag}")
            Timber.d("HUAWEISUBS purchaseState ${it.purchaseState}")
            Timber.d("HUAWEISUBS expirationDate ${it.expirationDate}")
            Timber.d("HUAWEISUBS retryFlag ${it.retryFlag}")
            Timber.d("HUAWEISUBS isAutoRenewing ${it.isAutoRenewing}")
            Timber.d("HUAWEISUBS resumeTime ${it.resumeTime}")
            Timber.d("HUAWEISUBS daysLasted ${it.daysLasted}")
            Timber.d("HUAWEISUBS numOfPeriods ${it.numOfPeriods}")
            Timber.d("HUAWEISUBS purchaseTime ${it.purchaseTime}")
        }
        val verifiedPurchases = subscriptionsService.verifyHuaweiPurchases(purchases)
        Timber.d("HUAWEISUBS end verify. Verified purchases: ${verifiedPurchases.size}")
        persistVerificationResult(verifiedPurchases)
        return verifiedPurchases
    }

    /**
     * Setup runs without an Activity here; queryProducts then refreshes productInfos and the
     * LiveData.
     */
    override suspend fun fetchProducts(): List<Product> {
        Timber.d("HUAWEISUBS PurchaseCoordinator fetchProducts() called")
        setup() // setup / login if not done yet
        val products = queryProducts()
        Timber.d("HUAWEISUBS PurchaseCoordinator fetchProducts() has result")
        return products
    }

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
     * Builds a multi-line debug report of the sandbox check; any exception is logged and its text
     * returned instead of being thrown.
     */
    suspend fun checkSandboxStatus(activity: Activity): String {
        return try {
            val result = huaweiIapClient.checkSandboxActivated(activity)
            var text = ""
            text += "----------------------------------" + "\n"
            text += "IsSandboxActivatedResult" + "\n"
            text += "returnCode '${result.returnCode}'" + "\n"
            text += "errMsg '${result.errMsg}'" + "\n"
            text += "isSandboxApk '${result.isSandboxApk}'" + "\n"
            text += "isSandboxUser '${result.isSandboxUser}'" + "\n"
            text += "versionFrMarket '${result.versionFrMarket}'" + "\n"
            text += "versionInApk '${result.versionInApk}'" + "\n"
            text += "----------------------------------" + "\n"
            text
        } catch (e: Exception) {
            Timber.e(e)
            e.toString()
        }
    }

    /**
     * Setup gets the Activity here. A success status with a null resolution, or any non-success
     * status, throws DEVELOPER_ERROR with the client's return code and message.
     */
    suspend fun createPurchaseIntent(activity: Activity, product: ProductIdentifier): PendingIntent {
        return try {
            setup(activity)  // setup / login if not done yet
            val productId = product.sku
            val productInfo = productInfos.find { it.productId == productId }
                ?: throw BillingException(BillingErrorCode.DEVELOPER_ERROR, -1, "Unknown product id $productId", null)
            // BillingException thrown in this block is not an IapApiException, so it passes the
            // catch below unchanged.
            val purchaseIntentResult = huaweiIapClient.createPurchaseIntent2(activity, productInfo)

            val status = purchaseIntentResult.status
            if (status.isSuccess) status.resolution
                ?: throw BillingException(
                    BillingErrorCode.DEVELOPER_ERROR,
                    purchaseIntentResult.returnCode,
                    purchaseIntentResult.errMsg ?: "Unable to create purchase intent for product $productId",
                    null
                )
            else
                throw BillingException(
                    BillingErrorCode.DEVELOPER_ERROR,
                    purchaseIntentResult.returnCode,
                    purchaseIntentResult.errMsg ?: "Unable to create purchase intent for product $productId",
                    null
                )
        } catch (e: IapApiException) {
            // The converted exception keeps the status resolution, so a caller can still act on
            // it.
            val returnCode = e.statusCode
            val status = e.status
            throw BillingException(BillingErrorCode.DEVELOPER_ERROR, returnCode, status.statusMessage, status.resolution)
        }
    }

    internal suspend fun getOwnedPurchases(): List<InAppPurchaseData> {
        setup() // setup / login if not done yet
        return getOwnedSubscriptions()
    }

    /**
     * The lazy job starts at await; because it belongs to appDefaultScope, cancelling the caller
     * ends the wait but not the query.
     */
    internal suspend fun getOwnedSubscriptions(): List<InAppPurchaseData> {
        return appDefaultScope.async(dispatchers.io, start = CoroutineStart.LAZY) {
            try {
                val ownedPurchasesResult = huaweiIapClient.queryOwnedSubscriptions()
                Timber.d("HUAWEISUBS OwnedPurchasesResult OK")
                Timber.d("HUAWEISUBS OwnedPurchasesResult returned items: ${ownedPurchasesResult.inAppPurchaseDataList.size}")

                val inAppPurchaseDataList = ownedPurchasesResult.inAppPurchaseDataList.toList()
                if (inAppPurchaseDataList.isEmpty())
                    Timber.d("HUAWEISUBS OwnedPurchasesResult has an empty list")

                // Each raw entry is parsed into InAppPurchaseData, and its expiry is logged as a
                // formatted date.
                inAppPurchaseDataList.map {
                    Timber.d("HUAWEISUBS PURCHASEDATA: $it")
                    inAppPurchaseDataParser.parseInAppPurchaseData(it).apply {
                        Timber.d("HUAWEISUBS PURCHASEDATA: exp.Date: ${SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.GERMANY).format(expirationDate)}")
                    }
                }
            } catch (e: IapApiException) {
                val returnCode = e.statusCode
                val status = e.status
                throw BillingException(BillingErrorCode.DEVELOPER_ERROR, returnCode, status.statusMessage, status.resolution)
            } catch (e: Exception) {
                Timber.e(e)
                throw e
            }
        }.await()
    }

    /**
     * Only subscriptionProducts are queried, while the mapping receives both lists combined.
     * Results go to productInfos, the LiveData and the return value.
     */
    internal suspend fun queryProducts(): List<Product> {
        return appDefaultScope.async(dispatchers.io, start = CoroutineStart.LAZY) {
            try {
                Timber.d("HUAWEISUBS PurchaseCoordinator fetchProducts job start")
                productInfos = huaweiIapClient.queryProductInfo(subscriptionProducts)
                Timber.d("HUAWEISUBS PurchaseCoordinator fetchProducts job end")
                val localProducts = productInfos.map {
                    toProduct(it, subscriptionProducts + oneTimeProducts) }
                productsLiveData.postValue(localProducts)
                Timber.d("HUAWEISUBS PurchaseCoordinator cached products:")
                localProducts.forEach {
                    Timber.d("HUAWEISUBS PurchaseCoordinator $it")
                }
                localProducts
            } catch (e: IapApiException) {
                val returnCode = e.statusCode
                val status = e.status
                throw BillingException(BillingErrorCode.DEVELOPER_ERROR, returnCode, status.statusMessage, status.resolution)
            }
        }.await()
    }

    /**
     * Each owned purchase is wrapped in HuaweiPurchase.
     */
    suspend fun getStorePurchases(): List<Purchase> {
        setup() // setup / login if not done yet
        return getOwnedPurchases().map { HuaweiPurchase(it) }
    }

    /**
     * The stored status is applied from the offline store before the online query, so it is set
     * even if getOwnedPurchases then throws. Only stored purchases whose product is in
     * subscriptionProducts are considered.
     */
    suspend fun refreshExpiredLicenseIfNeeded() {
        Timber.d("HUAWEISUBS refreshExpiredLicenseIfNeeded")
        val userPurchases = userPurchaseStore.load()
            .filter { userPurchase ->
                subscriptionProducts.any { it.sku == userPurchase.productId }
            }

        findLatestProExpiration(userPurchases)?.let {
            it.subscriptionStatus?.let { subscriptionStatusManager.setSubscriptionStatus(it) }
        }

        val expiredUserPurchases = filterExpired(userPurchases, System.currentTimeMillis())
        val hasExpiredUserPurchases = expiredUserPurchases.isNotEmpty()
        val inAppPurchaseList = getOwnedPurchases() // online
        // Any expired stored purchase triggers verification of the full owned list, and the checks
        // below are skipped.
        if (hasExpiredUserPurchases) {
            verifyPurchases(inAppPurchaseList)
            return
        }
        // Empty store: verify only if the store holds a currently valid purchase. Non-empty store:
        // verify if any owned purchase is refunded, in grace or paused. Example: one owned
        // purchase with isSubValid false and expirationIntent 4 counts as grace and starts
        // verification.
        val syncNeeded = if (userPurchases.isEmpty()) {
            inAppPurchaseList.any { it.isSubValid }.also {
                if (it) {
                    Timber.d("HUAWEISUBS No valid user purchase, but a valid huawei purchase, start refresh")
                }
            }
        } else {
            // purchase state 2: refunded
            val isRefunded = inAppPurchaseList.any { it.purchaseState == 2 }

            if (isRefunded) {
                Timber.d("HUAWEISUBS Active user purchase, but a refunded huawei purchase, start refresh")
            }
            // expiration intent 4: grace period
            val isGracePeriod = inAppPurchaseList.any { !it.isSubValid && it.expirationIntent == 4 }
            if (isGracePeriod) {
                Timber.d("HUAWEISUBS Active user purchase, but a GRACE_PERIOD huawei purchase, start refresh")
            }
            // A positive resumeTime counts as paused.
            val isPaused = inAppPurchaseList.any { it.resumeTime > 0 }
            if (isPaused) {
                Timber.d("HUAWEISUBS Active user purchase, but a PAUSED huawei purchase, start refresh")
            }
            isPaused || isRefunded || isGracePeriod
        }

        if (syncNeeded) {
            verifyPurchases(inAppPurchaseList)
        }
    }

    /**
     * With no owned purchases it returns false without calling the verifier; otherwise the result
     * depends on whether the verified list has a latest active purchase.
     */
    suspend fun restorePurchases(): Boolean {
        val purchases = getOwnedPurchases()
        if (purchases.isEmpty()) return false
        val verifiedPurchases = verifyPurchases(purchases)
        return verifiedPurchases.latestActivePurchase != null
    }

    /**
     * One valid owned purchase is enough to verify the whole owned list. The product is passed as
     * null, so verifyAndTrack records no purchase flow.
     */
    suspend fun retryVerificationOfPurchase(purchaseSource: PurchaseSource?, isSwitch: Boolean) {
        val purchases = getOwnedPurchases()
        val good = purchases.find { it.isSubValid }

        if (good != null) {
            verifyAndTrack(purchases, null , purchaseSource, isSwitch)
        } else {
            // no valid purchase left, drop the pending verification
            pendingPurchaseVerificationStore.clear()
        }
    }

    /**
     * The flag is checked inside the IO job. Once setup succeeds, later calls skip the client and
     * any Activity passed is ignored. An unsuccessful status returns without throwing and leaves
     * the flag false.
     */
    internal suspend fun setup(activity: Activity? = null) {
        appDefaultScope.async(dispatchers.io, start = CoroutineStart.LAZY) {
            if (setupFinished) {
                Timber.d("HUAWEISUBS PurchaseCoordinator setup already finished with success, not starting it again")
                return@async
            }
            try {
                Timber.d("HUAWEISUBS PurchaseCoordinator setup job start")
                val isEnvReadyResult = huaweiIapClient.checkReady(activity)
                Timber.d("HUAWEISUBS PurchaseCoordinator setup job end")
                val status = isEnvReadyResult.status
                if (status.isSuccess) {
                    setupFinished = true
                }
            } catch (e: IapApiException) {
                val returnCode = e.statusCode
                // 60054 maps to BILLING_NOT_SUPPORTED and 60050 to BILLING_NOT_LOGGED_IN; every
                // other code becomes DEVELOPER_ERROR.
                val bc = when (returnCode) {
                    60054 -> BillingErrorCode.BILLING_NOT_SUPPORTED
                    60050 -> BillingErrorCode.BILLING_NOT_LOGGED_IN
                    else -> BillingErrorCode.DEVELOPER_ERROR
                }
                val status = e.status
                throw BillingException(bc, returnCode, status.statusMessage, status.resolution)
            }
        }.await()
    }
}
