/*
 * Connects to the Play Store in-app billing service through a bound service and runs StoreClient
 * operations against it. startSetup binds and stores the service once the connection arrives.
 * checkSupport must then succeed before querySkuDetails, queryPurchases or the purchase flows will
 * run, because it records which product types are supported and sets setupDone. Each service call
 * runs on a background thread through runAsync, which sets a shared busy flag so that the public
 * calls reject new work meanwhile, and results are handed back on the UI thread. A disconnect
 * requested while busy is deferred until the call marks the client idle.
 */
package com.cynolor.subscriptionkit.purchase

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.android.vending.billing.IInAppBillingService
import com.cynolor.subscriptionkit.logError
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class PlayStoreClient(val packageName: String,
                      override val context: Context) : StoreClient {

    /**
     * Created anew by each startSetup and cleared when the service is unbound; unbindService needs
     * this same instance.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * Set only in onServiceConnected and cleared on disconnection or unbinding, so isReady
     * reflects it directly.
     */
    private var billingService: IInAppBillingService? = null

    // Flag for requesting `unbindService()` after an asynchronous call is done.
    private var unbindPending = false

    // Flag indicating whether `checkSupport()` has completed with a connected service.
    // - Reset by `startSetup()`.
    // - Required by `querySkuDetails()`, `queryPurchases()` and the purchase flows.
    private var setupDone = false

    /**
     * Results of checkSupport. queryPurchases reads them to decide which types to fetch, and the
     * purchase-flow checks read them to reject unsupported products.
     */
    private var oneTimePurchaseSupported = false
    private var subscriptionSupported = false
    private var subscriptionUpdateSupported = false

    /**
     * Activity that shows the purchase UI and delivers its result; set by the public purchase
     * methods and cleared when a flow fails.
     */
    private var activity: PlayStoreActivity? = null

    /**
     * Result of bindService; unbinding is attempted only when it is true.
     */
    private var bound = false

    /**
     * True while an asynchronous call is outstanding. runAsync sets it and markIdle clears it; a
     * purchase flow keeps it set until the activity result arrives.
     */
    private var busy = AtomicBoolean(false)

    /**
     * Tracks only the connection, not whether checkSupport has run, so a ready client can still
     * fail with STORE_SETUP_NOT_DONE.
     */
    override val isReady
        get() = billingService != null

    override fun startSetup(onConnected: () -> Unit,
                            onDisconnected: () -> Unit) {
        // Reset flags for checking the service status.
        billingService = null
        unbindPending = false

        setupDone = false
        oneTimePurchaseSupported = false
        subscriptionSupported = false
        subscriptionUpdateSupported = false

        // onConnected is invoked only after billingService is assigned, so isReady is already true
        // inside it.
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                billingService = IInAppBillingService.Stub.asInterface(service)
                onConnected()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                billingService = null
                onDisconnected()
            }
        }

        // The explicit package limits the bind to the Play Store app, and bound records whether
        // the bind request was accepted.
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        intent.`package` = "com.android.vending"
        serviceConnection?.let {
            bound = context.bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * While a call is in flight, unbinding waits: unbindPending makes markIdle unbind once the
     * call finishes. Otherwise it unbinds only if a connection exists and bound is set.
     */
    override fun disconnect() {
        if (busy.get()) {
            unbindPending = true
        } else if (serviceConnection != null && billingService != null && bound) {
            serviceConnection?.let { context.unbindService(it) }
            serviceConnection = null
            billingService = null
        }
    }

    override fun checkSupport(onSuccess: (Boolean, Boolean, Boolean) -> Unit,
                              onFailure: (StoreException) -> Unit) {
        // Fails on the calling thread, before any background work, if a call is already running or
        // the service is not connected.
        if (!isServiceReady(onFailure)) {
            return
        }

        runAsync { onMain ->
            try {
                // Check `BILLING_RESPONSE_RESULT_OK` (0) for availability.
                oneTimePurchaseSupported = billingService?.isBillingSupported(3, packageName, ProductType.ONE_TIME_PURCHASE.typeName) == 0
                subscriptionSupported = billingService?.isBillingSupported(3, packageName, ProductType.SUBSCRIPTION.typeName) == 0
                // Subscription replacement is checked with version 5, the same version later
                // passed to getBuyIntentToReplaceSkus.
                subscriptionUpdateSupported = billingService?.isBillingSupported(5, packageName, ProductType.SUBSCRIPTION.typeName) == 0

                // If the service was dropped during the calls, the null-safe calls yield null
                // rather than 0, so every flag is false and setup stays not done.
                setupDone = billingService != null

                // Passing true clears busy on the UI thread just before the callback runs.
                onMain(true) {
                    onSuccess(oneTimePurchaseSupported, subscriptionSupported, subscriptionUpdateSupported)
                }
            } catch (e: Exception) {
                onMain(true) {
                    logError(TAG, e.message ?: e.toString())
                    onFailure(e.toStoreException())
                }
            }
        }
    }

    override fun querySkuDetails(type: ProductType,
                                 productIdentifiers: List<String>,
                                 onSuccess: (List<Product>) -> Unit,
                                 onFailure: (StoreException) -> Unit) {
        // Each guard reports through onFailure and returns false, so the caller is called back
        // once and no async work starts.
        if (!isServiceReady(onFailure) || !checkSetupDone(onFailure)) {
            return
        }

        // Wrap the product identifiers.
        val skuList = ArrayList<String>().apply {
            // Copied into an ArrayList because Bundle.putStringArrayList takes that type.
            productIdentifiers.forEach {
                add(it)
            }
        }
        val querySkus = Bundle().apply {
            putStringArrayList("ITEM_ID_LIST", skuList)
        }

        runAsync { onMain ->
            try {
                val skuDetails = billingService?.getSkuDetails(3, packageName, type.typeName, querySkus)
                val skuResponse = GetProductsResponse.fromBundle(skuDetails)
                onMain(true) {
                    onSuccess(skuResponse.products)
                }
            } catch (e: Exception) {
                onMain(true) {
                    logError(TAG, e.message ?: e.toString())
                    onFailure(e.toStoreException())
                }
            }
        }
    }

    override fun launchPurchaseFlow(product: Product,
                                    developerPayload: String,
                                    playStoreActivity: PlayStoreActivity,
                                    onSuccess: (Purchase, String) -> Unit,
                                    onFailure: (StoreException) -> Unit) {
        // Kept in a field because the result callback is registered on it later, from the UI
        // thread.
        activity = playStoreActivity
        return launchPurchaseFlow(null, product, developerPayload, onSuccess, onFailure)
    }

    override fun queryPurchases(onSuccess: (List<Purchase>, List<String>) -> Unit,
                                onFailure: (StoreException) -> Unit) {
        if (!isServiceReady(onFailure) || !checkSetupDone(onFailure)) {
            return
        }

        runAsync { onMain ->
            try {
                val jsonPurchaseList = ArrayList<Purchase>()
                val dataSignatureList = ArrayList<String>()

                // Types that checkSupport found unsupported are skipped, so both lists may be
                // empty. One-time purchases are appended first, then subscriptions, with
                // signatures appended in the same sequence.
                if (oneTimePurchaseSupported) {
                    val (retrievedPurchaseList, retrievedSignatureList) = fetchPurchases(ProductType.ONE_TIME_PURCHASE)
                    retrievedPurchaseList.forEach { jsonPurchaseList.add(it) }
                    retrievedSignatureList.forEach { dataSignatureList.add(it) }
                }
                if (subscriptionSupported) {
                    val (retrievedPurchaseList, retrievedSignatureList) = fetchPurchases(ProductType.SUBSCRIPTION)
                    retrievedPurchaseList.forEach { jsonPurchaseList.add(it) }
                    retrievedSignatureList.forEach { dataSignatureList.add(it) }
                }

                onMain(true) { onSuccess(jsonPurchaseList, dataSignatureList) }
            } catch (e: Exception) {
                onMain(true) {
                    logError(TAG, e.message ?: e.toString())
                    onFailure(e.toStoreException())
                }
            }
        }
    }

    override fun changeSubscription(current: Purchase,
                                    product: Product,
                                    developerPayload: String,
                                    playStoreActivity: PlayStoreActivity,
                                    onSuccess: (Purchase, String) -> Unit,
                                    onFailure: (StoreException) -> Unit) {
        activity = playStoreActivity
        return launchPurchaseFlow(current, product, developerPayload, onSuccess, onFailure)
    }

    private fun launchPurchaseFlow(current: Purchase?,
                                   product: Product,
                                   developerPayload: String,
                                   onSuccess: (Purchase, String) -> Unit,
                                   onFailure: (StoreException) -> Unit) {
        // The checks run in order and stop at the first failure, which alone calls onFailure; the
        // activity is then cleared since no flow will use it.
        if (!isServiceReady(onFailure) ||
                !checkSetupDone(onFailure) ||
                !checkTypeSupported(product.type, onFailure) ||
                (current != null && !checkSubscriptionUpdateSupported(onFailure))) {
            activity = null
            return
        }

        runAsync { onMain ->
            try {
                // current selects the call: null starts a new purchase, otherwise the product of
                // current is replaced by the new one.
                val buyIntent = if (current == null) {
                    // New purchase.
                    billingService?.getBuyIntent(
                            3,
                            packageName,
                            product.productId,
                            product.type?.typeName,
                            developerPayload)
                } else {
                    // Subscription update.
                    val oldSkuList = listOf(current.productId)
                    billingService?.getBuyIntentToReplaceSkus(
                            5,
                            packageName,
                            oldSkuList,
                            product.productId,
                            product.type?.typeName,
                            developerPayload)
                }

                // A parsing failure here lands in the outer catch, which clears busy through
                // onMain(true).
                val buyIntentResponse = GetBuyIntentResponse.fromBundle(buyIntent)
                // false keeps busy set: the flow is still running until the activity reports a
                // result, and markIdle is called from the result callback instead.
                onMain(false) {

                    // Registered before the pending intent is started, so the handler is in place
                    // when the result comes back.
                    activity?.setResultCallback { resultCode, data ->
                        try {
                            val response = GetBuyIntentActivityResponse.fromIntent(resultCode, data)

                            // markIdle runs before onSuccess, so the caller can start another call
                            // from inside the callback; it also performs any deferred unbind.
                            markIdle()

                            onSuccess(response.purchase, response.signature)
                        } catch (e: Exception) {
                            // On failure the activity is released, then busy is cleared just as on
                            // success.
                            activity = null

                            markIdle()

                            logError(TAG, e.message ?: e.toString())
                            onFailure(e.toStoreException())
                        }
                    }
                    activity?.startPendingIntent(buyIntentResponse.pendingIntent)
                }
            } catch (e: Exception) {
                onMain(true) {
                    activity = null

                    logError(TAG, e.message ?: e.toString())
                    onFailure(e.toStoreException())
                }
            }
        }
    }

    /**
     * Pages through getPurchases on the background thread: each response's continuationToken is
     * sent with the next request until it is null. A first request with a null token and a
     * single-page reply makes exactly one request.
     */
    private fun fetchPurchases(type: ProductType): Pair<List<Purchase>, List<String>> {
        val jsonPurchaseList = ArrayList<Purchase>()
        val dataSignatureList = ArrayList<String>()

        var continuationToken: String? = null
        do {
            val purchasesResult = billingService?.getPurchases(3, packageName, type.typeName, continuationToken)
            val purchasesResponse = GetPurchasesResponse.fromBundle(purchasesResult)

            purchasesResponse.purchases.forEach { jsonPurchaseList.add(it) }
            purchasesResponse.signatures.forEach { dataSignatureList.add(it) }

            continuationToken = purchasesResponse.continuationToken
        } while (continuationToken != null)

        return Pair(jsonPurchaseList, dataSignatureList)
    }

    /**
     * busy is checked first, so a busy client reports STORE_ASYNC_CALL_IN_PROGRESS even when the
     * service is also disconnected.
     */
    private fun isServiceReady(onFailure: (StoreException) -> Unit): Boolean {
        when {
            busy.get() -> onFailure(StoreError.STORE_ASYNC_CALL_IN_PROGRESS.toException())
            billingService == null -> onFailure(StoreError.STORE_SERVICE_NOT_READY.toException())
            else -> return true
        }
        return false
    }

    private fun checkSetupDone(onFailure: (StoreException) -> Unit): Boolean {
        if (!setupDone) {
            onFailure(StoreError.STORE_SETUP_NOT_DONE.toException())
            return false
        }
        return true
    }

    /**
     * A null type passes this check; only a type whose support flag is false fails.
     */
    private fun checkTypeSupported(type: ProductType?, onFailure: (StoreException) -> Unit): Boolean {
        when {
            type == ProductType.ONE_TIME_PURCHASE && !oneTimePurchaseSupported -> onFailure(StoreError.STORE_NOT_SUPPORTED.toException())
            type == ProductType.SUBSCRIPTION && !subscriptionSupported -> onFailure(StoreError.STORE_NOT_SUPPORTED.toException())
            else -> return true
        }
        return false
    }

    private fun checkSubscriptionUpdateSupported(onFailure: (StoreException) -> Unit): Boolean {
        if (!subscriptionUpdateSupported) {
            onFailure(StoreError.STORE_NOT_SUPPORTED.toException())
            return false
        }
        return true
    }

    /**
     * block receives an onMain function: onMain(resetBusy, action) posts action to the UI thread,
     * clearing busy first when resetBusy is true. busy is set before the background work starts,
     * so a guard checked after this point sees it.
     */
    private fun runAsync(block: (((Boolean, () -> Unit) -> Unit) -> Unit)) {
        synchronized(busy) {
            markBusy()
            doAsync {
                block { resetBusy, onMainCompletion ->
                    uiThread {
                        if (resetBusy) {
                            markIdle()
                        }
                        onMainCompletion()
                    }
                }
            }
        }
    }

    private fun markBusy() {
        busy.set(true)
    }

    /**
     * Clearing busy also carries out any disconnect that was deferred while the call ran.
     */
    private fun markIdle() {
        busy.set(false)

        unbindIfIdle()
    }

    /**
     * Same conditions as disconnect, plus unbindPending, which only disconnect sets, and only
     * while busy.
     */
    private fun unbindIfIdle() {
        if (!busy.get() && unbindPending && serviceConnection != null && billingService != null && bound) {
            serviceConnection?.let { context.unbindService(it) }
            serviceConnection = null
            billingService = null
        }
    }

    companion object {
        private const val TAG = "PlayStoreClient"
    }
}
