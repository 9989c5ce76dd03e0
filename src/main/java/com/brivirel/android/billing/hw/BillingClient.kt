/*
 * Implements the shared billing client interface on top of Huawei IAP's IapClient, turning each
 * Task's success or failure listener into a call on the caller's listener or into a resumed
 * coroutine. Product info and purchase history requests hand task outcomes to companion helpers,
 * which map Huawei results into BillingResult values and converted item lists. Owned purchases are
 * fetched by suspending until one of the task's listeners resumes the continuation. Environment
 * checks either report ready to the state listener or, when an activity and a resolvable
 * IapApiException are present, launch Huawei's resolution screen through an activity result
 * registration whose request code is read by reflection. Task failures become failure
 * BillingResults with empty lists, setup failures, or empty successful purchase results, and are
 * not rethrown.
 */
package com.brivirel.android.billing.hw

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.brivirel.android.billing.abstraction.BillingClientApi
import com.brivirel.android.billing.abstraction.BillingClientStateListener
import com.brivirel.android.billing.abstraction.BillingResult
import com.brivirel.android.billing.abstraction.ProductInfoListener
import com.brivirel.android.billing.abstraction.ProductInfoParams
import com.brivirel.android.billing.abstraction.PurchasesResult
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
import com.brivirel.android.billing.abstraction.data.BillingType
import com.brivirel.android.billing.abstraction.history.PurchaseHistoryListener
import com.brivirel.android.billing.abstraction.init.transactionService.ReadyStrategy
import com.huawei.hmf.tasks.Task
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfoReq
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.util.IapClientHelper
import com.huawei.hms.support.api.client.Status
import org.json.JSONException
import timber.log.Timber
import java.lang.reflect.Field
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BillingClient(context: Context, private val purchasesUpdatedListener: PurchasesUpdatedListener) : BillingClientApi {

        /**
         * Built once from the constructor context and used by every query here; only checkEnvReady
         * may build a separate client bound to a passed activity.
         */
        private val iapClient: IapClient = Iap.getIapClient(context)

        private fun createProductInfoRequest(params: ProductInfoParams): ProductInfoReq {
            return ProductInfoReq().apply {
                // The shared sku type is mapped to a Huawei price type, and the product ids are
                // passed through unchanged.
                priceType = params.skuType.toHuaweiPriceType()
                productIds = params.productIds
            }
        }

        /**
         * Whichever of the two task listeners fires resumes the continuation, so the caller stays
         * suspended until the IAP task completes.
         */
        private suspend fun queryOwnedPurchases(priceType: Int): PurchasesResult =
            suspendCoroutine { continuation ->
                val request = OwnedPurchasesReq()
                request.priceType = priceType
                val task: Task<OwnedPurchasesResult> = iapClient.obtainOwnedPurchases(request)
                task
                    .addOnSuccessListener { result ->
                        val purchases = result.inAppPurchaseDataList.orEmpty().mapNotNull {
                            try {
                                return@mapNotNull InAppPurchaseData(it).toInAppPurchase()
                            } catch (e: JSONException) {
                                clientLogger.d(e)
                                return@mapNotNull null
                            }
                        }
                        val status = result.status
                        // The outer code is the result's returnCode, while the inner BillingResult
                        // carries the code and message of the result's Status object.
                        val billingResult =
                            PurchasesResult(result.returnCode, BillingResult(status.statusCode, status.statusMessage), purchases)

                        clientLogger.a("queried purchase result for $priceType is $billingResult")
                        continuation.resume(billingResult)
                    }
                task
                    .addOnFailureListener {
                        clientLogger.a("queried purchase result for $priceType is failed $it")
                        continuation.resume(createFailureResult())
                    }
            }


        // A failed query is reported as an empty successful result
        private fun createFailureResult(): PurchasesResult = PurchasesResult(
            successCode,
            BillingResult(successCode, null),
            emptyList()
        )

        /**
         * declaredFields excludes inherited members, so the search walks up the superclass chain
         * until a match is found or the superclass becomes null, which yields null.
         */
        private fun <T> findDeclaredField(source: Class<T>, field: String): Field? {
            return source.declaredFields.find { it.name == field } ?: source.superclass?.let {
                findDeclaredField(it, field)
            }
        }

        /**
         * An IapApiException keeps its Huawei status code; any other exception becomes
         * failureCode, and both carry the exception message.
         */
        private fun Exception.toBillingResult(): BillingResult {
            return if (this is IapApiException) {
                BillingResult(this.statusCode, this.message)
            } else {
                BillingResult(failureCode, this.message)
            }
        }

        /**
         * Evaluated on every access, so the tag is applied immediately before each log call.
         */
        private val clientLogger: Timber.Tree
            get() = Timber.tag("BillingClient (Huawei)")

        companion object {
            // Both codes come from Huawei's Status constants; successCode is also used for ready
            // notifications and empty fallback results.
            private val successCode = Status.SUCCESS.statusCode
            private val failureCode = Status.FAILURE.statusCode

            private fun onProductInfoSuccess(listener: ProductInfoListener, result: ProductInfoResult) {
                val responseCode = result.returnCode
                // The response code and error message come straight from the product info result,
                // and each product is converted with toProductInfo.
                val statusCode = BillingResult(responseCode, result.errMsg)
                val productDetails = result.productInfoList.map { it.toProductInfo() }

                listener.onProductInfoResponse(statusCode, productDetails)
            }

            private fun onProductInfoFailure(client: BillingClient, listener: ProductInfoListener, e: Exception) {
                // The helper runs inside the companion, so with(client) is needed to reach the
                // instance's private toBillingResult extension.
                listener.onProductInfoResponse(with(client) { e.toBillingResult() }, emptyList())
            }

            private fun onPurchaseHistorySuccess(
                listener: PurchaseHistoryListener,
                client: BillingClient,
                result: OwnedPurchasesResult
            ) {
                val responseCode = result.returnCode
                // Unlike the product path, the message comes from the result's Status, while the
                // code is returnCode.
                val statusCode = BillingResult(responseCode, result.status.statusMessage)
                val purchases = result.inAppPurchaseDataList.orEmpty().mapNotNull {
                    try {
                        // Records are parsed as in queryOwnedPurchases, but converted to history
                        // records; unparsable entries are logged and skipped.
                        return@mapNotNull InAppPurchaseData(it).toPurchaseHistoryRecord()
                    } catch (e: JSONException) {
                        client.clientLogger.d(e)
                        return@mapNotNull null
                    }
                }

                listener.onPurchaseHistoryResponse(statusCode, purchases)
            }

            private fun onPurchaseHistoryFailure(
                listener: PurchaseHistoryListener,
                client: BillingClient,
                e: Exception
            ) {
                listener.onPurchaseHistoryResponse(with(client) { e.toBillingResult() }, emptyList())
            }

            private fun onEnvReadySuccess(client: BillingClient, listener: BillingClientStateListener, result: IsEnvReadyResult) {
                // A successful check is reported as setup finished with successCode; the result's
                // content is not inspected.
                client.notifyClientReady(listener)
            }

            private fun onEnvReadyFailure(
                activity: AppCompatActivity?,
                client: BillingClient,
                listener: BillingClientStateListener,
                e: Exception
            ) {
                // The resolution flow runs only with a non-null activity, an IapApiException and a
                // status carrying a resolution; for example, a null activity goes straight to
                // onBillingSetupFailed.
                if (activity != null && e is IapApiException) {
                    if (e.status.resolution != null) {
                        val resolution = e.status.resolution
                        // The callback is registered before launching, so the resolution screen's
                        // result is routed to onResolutionResult.
                        val requestCode = with(client) {
                            activity.subscribeForActivityResult(
                                activityResultContract = ResolutionResultContract()
                            ) { intent ->
                                onResolutionResult(client, listener, intent)
                            }
                        }

                        // Without a readable request code nothing is launched, and a
                        // SendIntentException is only logged; in both cases the listener gets no
                        // call from this method.
                        if (requestCode != null) {
                            try {
                                activity.startIntentSenderForResult(
                                    resolution.intentSender, requestCode, null, 0, 0, 0
                                )
                            } catch (e: IntentSender.SendIntentException) {
                                client.clientLogger.c(e.message.toString())
                            }
                        }
                        // Returning here keeps a resolvable error from also reporting failure; the
                        // outcome arrives later through onResolutionResult.
                        return
                    }
                }
                listener.onBillingSetupFailed()
            }

            private fun onResolutionResult(client: BillingClient, listener: BillingClientStateListener, intent: Intent?) {
                // A parsed code of 0 counts as success; any other code fails setup.
                val result = IapClientHelper.parseRespCodeFromIntent(intent)
                if (result == 0) {
                    client.notifyClientReady(listener)
                } else {
                    listener.onBillingSetupFailed()
                }
            }

            private fun onEnvReady(
                client: BillingClient,
                readyStrategy: ReadyStrategy,
                result: IsEnvReadyResult
            ) {
                client.clientLogger.a("Env ready")
                // The strategy decides what happens next; the result itself is only logged.
                readyStrategy.onReady()
            }

            private fun onEnvNotReady(
                client: BillingClient,
                readyStrategy: ReadyStrategy,
                attemptCountProvider: () -> Int,
                e: Exception
            ) {
                client.clientLogger.c("Env not ready ready $e")
                // The attempt count is read at the moment of failure and handed to the strategy,
                // which decides on retrying.
                readyStrategy.onNotReady(attemptCountProvider())
            }
        }

        private fun notifyClientReady(stateListener: BillingClientStateListener) {
            val responseCode = successCode
            // The ready notification carries successCode and no message.
            val statusCode = BillingResult(responseCode, null)

            stateListener.onBillingSetupFinished(statusCode)
        }

        // Registers the callback and reads the request code the registry assigned to it via reflection
        private fun <Output> ComponentActivity.subscribeForActivityResult(
            activityResultContract: ActivityResultContract<Unit, Output>,
            activityResultCallback: ActivityResultCallback<Output>
        ): Int? {
            // The activity's hash code string is the key for registration and for the later lookup
            // in mKeyToRc.
            val key: String = this.hashCode().toString()

            val activityResultLauncher: ActivityResultLauncher<Unit> = activityResultRegistry
                .register(key, activityResultContract, activityResultCallback)

            // Unregisters the launcher and removes itself on ON_DESTROY, so the registration does
            // not outlive the activity.
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (Lifecycle.Event.ON_DESTROY == event) {
                        activityResultLauncher.unregister()
                        lifecycle.removeObserver(this)
                    }
                }
            }
            lifecycle.addObserver(observer)

            val clzz: Class<out ActivityResultRegistry> =
                activityResultRegistry.javaClass

            // mKeyToRc is the registry's private map from key to request code, which register has
            // just filled for this key.
            val field: Field? = findDeclaredField(clzz, "mKeyToRc")

            if (field != null) {
                field.isAccessible = true
                val hashMap: HashMap<*, *>? = field.get(activityResultRegistry) as? HashMap<*, *>

                if (hashMap != null) {
                    // requireNotNull throws instead of returning null if the key is missing from
                    // the map.
                    return requireNotNull(hashMap[key]) as Int
                }
            }
            clientLogger.c("No field in mKeyToRc in class ${clzz.simpleName}")
            return null
        }

        override val billingType: BillingType
            get() = BillingType.Huawei

        override fun queryProductInfo(params: ProductInfoParams, listener: ProductInfoListener) {
            val task: Task<ProductInfoResult> =
                iapClient.obtainProductInfo(createProductInfoRequest(params))
            // Both listeners are attached to the same task; the helper matching its outcome
            // forwards to the listener.
            task
                .addOnSuccessListener { result -> onProductInfoSuccess(listener, result) }
            task
                .addOnFailureListener { e -> onProductInfoFailure(this, listener, e) }
        }

        private fun checkNotMainThread() {
            // require throws IllegalArgumentException when called on the main thread.
            require(Looper.myLooper() != Looper.getMainLooper())
        }

        override fun disconnect() {
        }

        override fun queryPurchaseHistory(
            skuType: BillingClientApi.SkuType,
            listener: PurchaseHistoryListener
        ) {
            val ownedPurchasesReq = OwnedPurchasesReq()
            // History uses obtainOwnedPurchaseRecord, not the obtainOwnedPurchases call used for
            // current purchases.
            ownedPurchasesReq.priceType = skuType.toHuaweiPriceType()

            val task: Task<OwnedPurchasesResult> =
                iapClient.obtainOwnedPurchaseRecord(ownedPurchasesReq)

            task
                .addOnSuccessListener { result -> onPurchaseHistorySuccess(listener, this, result) }
            task
                .addOnFailureListener { e -> onPurchaseHistoryFailure(listener, this, e) }
        }

        override fun checkEnvReady(
            billingClientStateListener: BillingClientStateListener, activity: AppCompatActivity?
        ) {
            // runCatching covers only the synchronous setup: an exception from creating the
            // client, reading isEnvReady or attaching listeners becomes onBillingSetupFailed,
            // while task failures go through the failure listener.
            runCatching {
                // With an activity, a client bound to it is created; otherwise the constructor's
                // client is reused.
                val client = if (activity == null) iapClient else Iap.getIapClient(activity)
                val envReadyTask: Task<IsEnvReadyResult> = client.isEnvReady

                envReadyTask
                    .addOnSuccessListener { result ->
                        onEnvReadySuccess(this, billingClientStateListener, result)
                    }
                envReadyTask
                    .addOnFailureListener { e ->
                        onEnvReadyFailure(activity, this, billingClientStateListener, e)
                    }
                // The task is only the lambda's value for runCatching and is not used afterwards.
                envReadyTask
            }.onFailure { billingClientStateListener.onBillingSetupFailed() }
        }

        override fun awaitEnvReady(
            readyStrategy: ReadyStrategy,
            attemptCountProvider: () -> Int
        ) {
            // Uses the constructor client and never starts a resolution flow; both outcomes go to
            // the ReadyStrategy.
            val envReadyTask: Task<IsEnvReadyResult> = iapClient.isEnvReady

            envReadyTask
                .addOnSuccessListener { result ->
                    onEnvReady(this, readyStrategy, result)
                }
            envReadyTask
                .addOnFailureListener { e ->
                    onEnvNotReady(this, readyStrategy, attemptCountProvider, e)
                }

        }

        private suspend fun queryPurchasesBlocking(skuType: BillingClientApi.SkuType): PurchasesResult {
            // In-app purchases are queried for both in-app price types and merged
            return if (skuType != BillingClientApi.SkuType.INAPP) {
                queryOwnedPurchases(skuType.toHuaweiPriceType())
            } else {
                // The two queries run one after the other; the merged result keeps the first
                // query's codes, so 2 purchases of price type 0 and 1 of type 1 give 3 purchases
                // with the type 0 status, and a failed second query only adds none.
                val consumable = queryOwnedPurchases(0)
                val nonConsumable = queryOwnedPurchases(1)
                consumable.copy(purchases = consumable.purchases + nonConsumable.purchases)
            }
        }

        override suspend fun queryPurchases(skuType: BillingClientApi.SkuType): PurchasesResult {
            // The thread check runs before any suspension, so a main-thread call throws before a
            // query starts.
            checkNotMainThread()
            return queryPurchasesBlocking(skuType)
        }
    }
