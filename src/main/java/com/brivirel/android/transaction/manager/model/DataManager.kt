/*
 * Keeps a local Room store of purchases in step with the billing client, a web client and server
 * verification results, and turns those results into VerificationResult objects for callers.
 * loadPurchasesDataToVerify queries market and web purchases, merges them into the stored rows and
 * uses the stored next-check time to decide whether a verification round is needed. After the
 * server answers, handleVerificationResult applies each per-purchase verdict to the store, while
 * handleTrackResult replaces the whole store with the given purchases. Both then attach product
 * details fetched through the billing client. All state lives in the database built once by the
 * DbFactory, so the order of reads and writes inside each method matters.
 */
package com.brivirel.android.transaction.manager.model

import android.content.Context
import androidx.room.Room
import com.brivirel.android.billing.abstraction.BillingClient
import com.brivirel.android.billing.abstraction.BillingResult
import com.brivirel.android.billing.abstraction.ProductDetails as BillingProductDetails
import com.brivirel.android.billing.abstraction.Purchase
import com.brivirel.android.billing.abstraction.SkuDetailsParams
import com.brivirel.android.billing.abstraction.SkuDetailsResponseListener
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.transaction.manager.db.MIGRATION_1_2
import com.brivirel.android.transaction.manager.db.MIGRATION_2_3
import com.brivirel.android.transaction.manager.db.MIGRATION_3_4
import com.brivirel.android.transaction.manager.db.TransactionManagerDatabase
import com.brivirel.android.transaction.manager.db.model.dbo.NextTimeToCheckDbo
import com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo
import com.brivirel.android.transaction.manager.model.data.InternalVerificationResult
import com.brivirel.android.transaction.manager.model.data.PurchaseData
import com.brivirel.android.transaction.manager.model.data.PurchaseType
import com.brivirel.android.transaction.manager.net.data.ServerBillingType
import com.brivirel.android.transaction.manager.net.data.ServerPurchaseVerificationResult
import com.brivirel.android.transaction.manager.net.data.ServerVerification
import com.brivirel.android.transaction.manager.util.ErrorLogger
import com.brivirel.android.transaction.manager.util.Prefs
import com.brivirel.android.transaction.manager.util.toLocalPurpose
import com.brivirel.android.transaction.manager.util.toPurchaseData
import com.brivirel.android.transaction.manager.util.toPurchaseDataDbo
import com.brivirel.android.transaction.manager.util.toPurchasesVerification
import com.brivirel.android.transaction.manager.util.toProductDetails
import com.brivirel.android.transaction.manager.util.toStatus
import com.brivirel.android.transaction.manager.util.toVerificationPurpose
import com.brivirel.android.transaction.manager.util.toVerificationType
import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.PurchasesVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.VerificationResult
import com.brivirel.android.verification.data.user.BillingUser
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Local alias so the listener and query signatures below can keep the SkuDetails name while using
 * the abstraction's ProductDetails type.
 */
private typealias SkuDetails = BillingProductDetails

/**
 * Owns the purchase database and a CoroutineScope bound to the supplied context. Public methods
 * are the entry points; the private helpers all share the single database instance.
 */
internal class DataManager(
    context: Context,
    override val coroutineContext: CoroutineContext,
    private val prefs: Prefs,
    dbFactory: DbFactory = DefaultDbFactory()
) : CoroutineScope {

    /**
     * Created once at construction, so every helper reads and writes the same database. Tests can
     * pass another DbFactory to swap it out.
     */
    private val database: TransactionManagerDatabase = dbFactory.createInstance(context)

    /**
     * Appends one PurchaseData per purchased item to the caller's list in place, enriching each
     * with what the store already knows about that product.
     */
    private fun appendPurchasedItems(
        list: List<Purchase>,
        inappsToVerify: MutableList<PurchaseData>,
        purchaseType: PurchaseType,
        billingType: BillingType
    ) {
        // Items in any other purchase state are skipped entirely, so they never reach verification
        // or the store.
        val purchaseList = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        purchaseList.forEach {
            // The lookup is by the purchase's sku as the product id. Null means the product has
            // never been stored, which leaves sdkVersion and purposes at their defaults below.
            val purchaseDataDbo = database.getPurchaseDataDao().findPurchaseDataById(it.sku)
            // A purchase not yet tracked is attributed to the current SDK version
            val sdkVersion = if (prefs.nonTrackedPurchaseEvent?.productId == it.sku) {
                "2.68.2"
            } else {
                // With no stored row and no matching pending tracking event, the version stays
                // null.
                purchaseDataDbo?.sdkVersion
            }
            // Stored purposes are carried over so verification keeps them; a new product starts
            // with none.
            val purposes = purchaseDataDbo?.purposes ?: emptyList()
            inappsToVerify.add(
                it.toPurchaseData(
                    purchaseType,
                    sdkVersion,
                    billingType,
                    purposes
                )
            )
        }
    }

    /**
     * Handles a successful server verification. It stores the next check time, applies the
     * subscription and in-app verdicts to the stored rows, then attaches product details to what
     * remains.
     */
    private suspend fun handleServerVerification(
        billingClient: BillingClient,
        verificationResult: ServerPurchaseVerificationResult
    ): PurchasesVerification {
        saveNextCheckTime(verificationResult.nextCheckTime)
        // Read once and shared by both passes, so rows deleted during the in-app pass are still
        // present in the list the subscription pass searches.
        val allPurchasesData = database.getPurchaseDataDao().getAllPurchasesData()
        // The returned list drops verdicts whose stored row was deleted. It is null when the
        // server sent no in-app list.
        val removedInapps = applyServerVerifications(
            allPurchasesData,
            verificationResult.inapps
        )
        val removedSubscriptions = applyServerVerifications(
            allPurchasesData,
            verificationResult.subscriptions
        )
        val enrichVerificationWithDetails = enrichVerificationWithDetails(
            billingClient,
            ServerPurchaseVerificationResult(
                removedSubscriptions,
                removedInapps,
                verificationResult.user,
                verificationResult.nextCheckTime
            ).toPurchasesVerification()
        )
        return enrichVerificationWithDetails
    }

    /**
     * Builds the list of purchases to verify from both market queries. Subscriptions are added
     * first, then in-apps, so the result keeps that order.
     */
    private suspend fun queryMarketPurchases(billingClient: BillingClient): MutableList<PurchaseData> {
        val inappsToVerify = mutableListOf<PurchaseData>()

        val subResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        Timber.tag("TransactionManager").d("subscriptions on market ${subResult.purchasesList}")
        val inappsResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
        Timber.tag("TransactionManager").d("inapps on market ${inappsResult.purchasesList}")

        // One billing type is read from the client and stamped on every item from both queries.
        val billingType = billingClient.billingType
        appendPurchasedItems(
            subResult.purchasesList,
            inappsToVerify,
            PurchaseType.SUBSCRIPTION,
            billingType
        )

        appendPurchasedItems(
            inappsResult.purchasesList,
            inappsToVerify,
            PurchaseType.INAPP,
            billingType
        )

        return inappsToVerify
    }

    /**
     * Adds product details to VALID in-app verdicts only. Entries with any other status pass
     * through untouched.
     */
    private suspend fun mergeInAppProductDetails(
        billingClient: BillingClient,
        verifications: List<InAppVerification>
    ): List<InAppVerification> {
        val skus = verifications.map { it.productId }
        val skuDetailsList =
            querySkuDetails(billingClient, SkuDetailsParams(BillingClient.SkuType.INAPP, skus))

        // A null details list (the query returned nothing) leaves every verdict as it was. An
        // empty id list short-circuits to an empty details list instead.
        return skuDetailsList?.let {
            verifications.map { inAppVerification ->
                if (inAppVerification.validationStatus == Status.VALID) {
                    // If no detail matches, product is set to null, overwriting any value the
                    // verdict already held. For example, ids [a, b] with details only for a give b
                    // a null product.
                    val productDetails = skuDetailsList.firstOrNull {
                        it.sku == inAppVerification.productId
                    }?.toProductDetails(basePlan = null)
                    inAppVerification.copy(product = productDetails)
                } else {
                    inAppVerification
                }
            }
        } ?: verifications
    }

    /**
     * Same merge as the in-app version, but it queries the SUBS type and passes each verdict's
     * base plan id so the details match that plan.
     */
    private suspend fun mergeSubscriptionProductDetails(
        billingClient: BillingClient,
        verifications: List<SubscriptionVerification>
    ): List<SubscriptionVerification> {
        val skus = verifications.map { it.productId }
        val skuDetailsList =
            querySkuDetails(billingClient, SkuDetailsParams(BillingClient.SkuType.SUBS, skus))
        return skuDetailsList?.let {
            verifications.map { subscriptionVerification ->
                if (subscriptionVerification.validationStatus == Status.VALID) {
                    val productDetails = skuDetailsList.firstOrNull {
                        it.sku == subscriptionVerification.productId
                    }?.toProductDetails(basePlan = subscriptionVerification.offerDetails?.basePlanId)
                    subscriptionVerification.copy(product = productDetails)
                } else {
                    subscriptionVerification
                }
            }
        } ?: verifications
    }

    /**
     * Builds a verification without server data, used when the status is not VALID or no server
     * result exists. Each purchase is looked up in the store, and the stored status wins over the
     * overall status.
     */
    private fun buildPurchasesVerification(
        verificationResult: InternalVerificationResult,
        purchases: List<PurchaseData>
    ): PurchasesVerification {
        val subscriptionVerifications = purchases
            .filter { it.type == PurchaseType.SUBSCRIPTION }
            .map {
                // For each subscription purchase, a stored row supplies validationStatus and
                // isActive. Without one, the overall status is used and the purchase counts as
                // active.
                val existingPurchase =
                    database.getPurchaseDataDao().findPurchaseDataById(it.productId)
                SubscriptionVerification(
                    productId = it.productId,
                    validationStatus = existingPurchase?.validationStatus
                        ?: verificationResult.status,
                    isActive = existingPurchase?.isActive ?: true,
                    billingType = it.billingType.toVerificationType(),
                    purposes = it.purposes.map { purpose -> purpose.toVerificationPurpose() }
                )
            }

        val inappVerifications = purchases
            .filter { it.type == PurchaseType.INAPP }
            .map {
                // Same per-item lookup as for subscriptions, run over the in-app purchases.
                val existingPurchase =
                    database.getPurchaseDataDao().findPurchaseDataById(it.productId)
                InAppVerification(
                    productId = it.productId,
                    validationStatus = existingPurchase?.validationStatus
                        ?: verificationResult.status,
                    isActive = existingPurchase?.isActive ?: true,
                    billingType = it.billingType.toVerificationType(),
                    purposes = it.purposes.map { purpose -> purpose.toVerificationPurpose() }
                )
            }

        // No account data is available on this path, so the user carries an empty account list.
        val userPurchases = BillingUser(
            accounts = emptyList()
        )

        return PurchasesVerification(
            subscriptions = subscriptionVerifications,
            inapps = inappVerifications,
            user = userPurchases
        )
    }

    /**
     * Runs the subscription and in-app merges one after the other, each querying product details
     * separately, and keeps the user unchanged.
     */
    private suspend fun enrichVerificationWithDetails(
        billingClient: BillingClient,
        verification: PurchasesVerification
    ): PurchasesVerification {
        val subs = mergeSubscriptionProductDetails(billingClient, verification.subscriptions)
        val inapps = mergeInAppProductDetails(billingClient, verification.inapps)
        return PurchasesVerification(subs, inapps, verification.user)
    }

    /**
     * Turns the callback-based product details query into a suspend call. The BillingResult is
     * ignored, so only the list, possibly null, comes back.
     */
    private suspend fun querySkuDetails(
        billingClient: BillingClient,
        skuDetailsParams: SkuDetailsParams
    ): List<SkuDetails>? {
        // An empty id list skips the billing call and yields an empty list, not null.
        return if (skuDetailsParams.skusList.isEmpty()) {
            emptyList()
        } else {
            suspendCoroutine { continuation ->
                billingClient.queryProductDetailsAsync(
                    skuDetailsParams,
                    object : SkuDetailsResponseListener {
                        override fun onSkuDetailsResponse(
                            billingResult: BillingResult,
                            skuDetailsList: List<SkuDetails>?
                        ) {
                            continuation.resume(skuDetailsList)
                        }
                    })
            }
        }
    }

    /**
     * Reconciles stored rows of one billing type with freshly loaded purchases, matching a stored
     * row and a loaded purchase when either productId or purchaseToken is equal.
     */
    private fun updateStoredPurchases(
        purchaseData: List<PurchaseData>,
        billingType: BillingType
    ) {
        val localPurchases = database.getPurchaseDataDao()
            .getAllPurchasesData(billingType)
        // Loaded purchases that match no stored row become new rows.
        val missingPurchasesData = purchaseData.filterNot { purchaseDataExternal ->
            localPurchases.any {
                purchaseDataExternal.productId == it.productId || purchaseDataExternal.purchaseToken == it.purchaseToken
            }
        }.map { it.toPurchaseDataDbo() }

        // Each stored row is either marked as no longer present (existOnGoogle false) or
        // overwritten from its matching purchase. A match resets the row to CANNOT_VERIFY and
        // active, pending the next server verdict.
        val updatedPurchases = localPurchases.map { localData ->
            val verificationData = purchaseData.firstOrNull {
                localData.productId == it.productId || localData.purchaseToken == it.purchaseToken
            }
            if (verificationData == null) {
                localData.copy(
                    existOnGoogle = false
                )
            } else {
                localData.copy(
                    productId = verificationData.productId,
                    type = verificationData.type,
                    purchaseToken = verificationData.purchaseToken,
                    orderId = verificationData.orderId,
                    developerPayload = verificationData.developerPayload,
                    bundleId = verificationData.bundleId,
                    existOnGoogle = true,
                    validationStatus = Status.CANNOT_VERIFY,
                    isActive = true
                )
            }
        }
        // New rows are inserted before existing rows are updated, and the update list only holds
        // rows that already existed.
        database.getPurchaseDataDao().insertPurchaseData(missingPurchasesData)
        database.getPurchaseDataDao().updatePurchaseData(updatedPurchases)
    }

    /**
     * Applies server verdicts to stored rows and returns the verdict list minus entries whose row
     * was deleted. A null verdict list gives null and touches nothing.
     */
    private fun <T : ServerVerification> applyServerVerifications(
        purchases: List<PurchaseDataDbo>,
        serverPurchaseVerification: List<T>?
    ): List<T>? {
        // Removal works on a mutable copy while iterating the original list, so removing entries
        // does not disturb the loop.
        return serverPurchaseVerification?.toMutableList().apply {
            serverPurchaseVerification?.forEach {
                // Match by product id or by purchase token. The first stored row that fits is
                // used.
                val dbPurchaseData = purchases.firstOrNull { purchaseDataDbo ->
                    it.productId == purchaseDataDbo.productId || it.token == purchaseDataDbo.purchaseToken
                }
                if (dbPurchaseData != null) {
                    // A remove flag deletes the row only when the purchase is no longer present on
                    // the market side. Otherwise the attempt is logged and the row is just
                    // updated.
                    if (it.remove && !dbPurchaseData.existOnGoogle) {
                        database.getPurchaseDataDao().deletePurchaseData(dbPurchaseData)
                        this?.remove(it)
                    } else if (it.remove && dbPurchaseData.existOnGoogle) {
                        ErrorLogger.logRemoveExistPurchase(it.productId)
                        updateStoredPurchase(it, dbPurchaseData)
                    } else {
                        updateStoredPurchase(it, dbPurchaseData)
                    }
                } else {
                    // A verdict with no stored row is stored only for the Web billing type;
                    // verdicts of every other type are dropped silently.
                    when (it.billingType) {
                        is ServerBillingType.Web -> {
                            val purchaseDataDbo = it.toPurchaseDataDbo()
                            database.getPurchaseDataDao().insertPurchaseData(listOf(purchaseDataDbo))
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Keeps at most one next-check row. A null time clears it, which makes the next load treat the
     * check date as expired.
     */
    private fun saveNextCheckTime(nextCheckTime: Long?) {
        database.getNextTimeToCheckDao().deleteAll()
        nextCheckTime?.let {
            database.getNextTimeToCheckDao().insert(
                NextTimeToCheckDbo(
                    nextTimeToCheck = it
                )
            )
        }
    }

    /**
     * Overwrites status, activity and purposes from the verdict. A null data block keeps the
     * stored isActive, but null purposes clear the stored list.
     */
    private fun updateStoredPurchase(
        verification: ServerVerification,
        dbPurchaseData: PurchaseDataDbo
    ) {
        database.getPurchaseDataDao()
            .updatePurchaseData(
                dbPurchaseData.copy(
                    validationStatus = verification.validationStatus.toStatus(),
                    isActive = verification.data?.active ?: dbPurchaseData.isActive,
                    purposes = verification.purposes?.map { it.toLocalPurpose() } ?: emptyList()
                )
            )
    }

    /**
     * Zero is always earlier than the current time, so the next loadPurchasesDataToVerify treats
     * the check date as expired and returns purchases to verify.
     */
    fun forceCheck() {
        saveNextCheckTime(0L)
    }

    /**
     * Drops the stored row of a consumed product. An unknown id is ignored. Consuming an invalid
     * or inactive purchase is logged, but the row is still deleted.
     */
    fun handleConsumeProduct(productId: String) {
        val dbPurchaseData =
            database.getPurchaseDataDao().findPurchaseDataById(productId) ?: return
        if (dbPurchaseData.validationStatus != Status.VALID || !dbPurchaseData.isActive) {
            ErrorLogger.logConsumeBadPurchase(dbPurchaseData)
        }
        database.getPurchaseDataDao().deletePurchaseData(dbPurchaseData)
    }

    /**
     * Same failure path as handleVerificationResult. On success, though, it wipes the store and
     * saves the given purchases instead of applying each verdict, and it leaves the next check
     * time unchanged.
     */
    suspend fun handleTrackResult(
        billingClient: BillingClient,
        verificationResult: InternalVerificationResult,
        purchases: List<PurchaseData>
    ): VerificationResult {
        if (verificationResult.status != Status.VALID ||
            verificationResult.serverVerificationResult == null
        ) {
            return VerificationResult(
                verificationResult.status,
                buildPurchasesVerification(verificationResult, purchases)
            )
        }

        // The store is replaced before enrichment, so later loads start from exactly these
        // purchases.
        replacePurchases(purchases)
        val verification = verificationResult.serverVerificationResult.let {
            ServerPurchaseVerificationResult(
                it.subscriptions,
                it.inapps,
                it.user,
                it.nextCheckTime
            ).toPurchasesVerification()
        }
        val enrichedVerification = enrichVerificationWithDetails(billingClient, verification)
        return VerificationResult(
            Status.VALID,
            enrichedVerification
        )
    }

    /**
     * On failure, returns the overall status with a verification rebuilt from stored rows. On
     * success, it persists the server verdicts and returns VALID with details attached.
     */
    suspend fun handleVerificationResult(
        billingClient: BillingClient,
        verificationResult: InternalVerificationResult,
        purchases: List<PurchaseData>
    ): VerificationResult {
        if (verificationResult.status != Status.VALID ||
            verificationResult.serverVerificationResult == null
        ) {
            return VerificationResult(
                verificationResult.status,
                buildPurchasesVerification(verificationResult, purchases)
            )
        }

        val verification =
            handleServerVerification(billingClient, verificationResult.serverVerificationResult)
        return VerificationResult(
            Status.VALID,
            verification
        )
    }

    /**
     * Reads the stored rows to verify without querying the market or the web client.
     */
    fun loadCachedPurchasesData(): List<PurchaseData> {
        return database.getPurchaseDataDao().getPurchasesDataToVerify().map { vo ->
            vo.toPurchaseData()
        }
    }

    /**
     * Refreshes the store from market and web purchases. It returns the purchases to verify, or
     * null when no new verification is needed yet.
     */
    suspend fun loadPurchasesDataToVerify(
        billingClient: BillingClient,
        webClient: WebClient
    ): List<PurchaseData>? {
        val purchasesMarketData = queryMarketPurchases(billingClient)
        val purchasesWebData = webClient.loadPurchases()
        // Snapshot taken before the refresh so the later comparison can tell whether the refresh
        // changed anything.
        val purchasesDataToVerifyOld = database.getPurchaseDataDao().getPurchasesDataToVerify()
        updateStoredPurchases(purchasesMarketData, billingClient.billingType)
        // Web purchases are loaded every time but stored only when the web client reports a
        // billing type.
        webClient.billingType()?.let { updateStoredPurchases(purchasesWebData, it) }
        val purchasesDataToVerify = database.getPurchaseDataDao().getPurchasesDataToVerify()
        val nextDateToCheck = database.getNextTimeToCheckDao().find()

        val isAnyDeleted: Boolean = purchasesDataToVerify.any { it.validationStatus == Status.CANNOT_VERIFY }
        // A missing next-check row counts as time 0, which is already past, so verification goes
        // ahead.
        val isNextCheckDateValid = (nextDateToCheck?.nextTimeToCheck ?: 0) >= System.currentTimeMillis()
        val isAnyPurchaseUpdated = purchasesDataToVerify != purchasesDataToVerifyOld

        // Before the next check time, skip verification unless something changed
        return if (isNextCheckDateValid && (purchasesDataToVerify.isEmpty() || (!isAnyDeleted && !isAnyPurchaseUpdated))) {
            // For example, a check time still in the future, an unchanged list and no
            // CANNOT_VERIFY rows lead here, and the caller skips verification.
            null
        } else {
            purchasesDataToVerify.map {
                it.toPurchaseData()
            }
        }
    }

    /**
     * Deletes stored rows one id at a time. Ids with no row are passed to the DAO like any other.
     */
    fun removePurchases(ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }

        ids.forEach {
            database.getPurchaseDataDao().delete(it)
        }
    }

    /**
     * Deletes every stored row, including those of other billing types, before inserting the given
     * purchases, so the store ends up holding exactly this list.
     */
    fun replacePurchases(purchases: List<PurchaseData>) {
        database.getPurchaseDataDao().deleteAll()
        database.getPurchaseDataDao()
            .insertPurchaseData(purchases.map { it.toPurchaseDataDbo() })
    }

    /**
     * Seam for building the database, so it can be replaced without Room, for example in tests.
     */
    internal interface DbFactory {
        fun createInstance(context: Context): TransactionManagerDatabase
    }

    class DefaultDbFactory : DbFactory {
        override fun createInstance(context: Context): TransactionManagerDatabase {
            // Opens the named on-device database and registers the migrations from version 1 up to
            // 4, so existing stores upgrade in order rather than being rejected.
            return Room.databaseBuilder(
                context,
                TransactionManagerDatabase::class.java,
                "transaction_manager_database"
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                .build()
        }
    }
}
