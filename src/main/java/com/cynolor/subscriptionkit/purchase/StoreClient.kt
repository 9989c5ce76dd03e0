package com.cynolor.subscriptionkit.purchase

import android.content.Context

/**
 * A client for in-app purchase stores.
 *
 * A StoreClient wraps around a third party service like
 * [Google Play BillingClient][com.android.billingclient.api.BillingClient].
 */
internal interface StoreClient {

    /**
     * The context which is needed for launching any intent in the app.
     */
    val context: Context

    /**
     * Starts the setup of this billing client.
     * @param onSuccess success callback
     * @param onError error callback
     */
    fun startSetup(onSuccess: () -> Unit, onError: () -> Unit)

    /**
     * Checks the feature support on the user device.
     * @param onResult result callback with three support flags
     * @param onError error callback
     */
    fun checkSupport(
        onResult: (Boolean, Boolean, Boolean) -> Unit,
        onError: (StoreException) -> Unit
    )

    /**
     * Checks if the client is ready.
     * @return `true` if it is ready, otherwise `false`
     */
    val isReady: Boolean

    /**
     * Queries the store for matching [Product] entries.
     * @param type product type [type][ProductType]
     * @param skus list of product identifier (SKUs) as [strings][String]
     * @param onSuccess success callback with a list of products
     * @param onError error callback
     */
    fun querySkuDetails(
        type: ProductType,
        skus: List<String>,
        onSuccess: (List<Product>) -> Unit,
        onError: (StoreException) -> Unit
    )

    /**
     * Disconnects from the store service.
     */
    fun disconnect()

    /**
     * Obtains a list of Purchase for the user.
     * @param onSuccess success callback with a results containing
     * - a list of [Purchase]
     * - a list of SKUS as [String]
     * @param onError error callback
     */
    fun queryPurchases(
        onSuccess: (List<Purchase>, List<String>) -> Unit,
        onError: (StoreException) -> Unit
    )

    /**
     * Launches the purchase flow for the given product.
     * @param onSuccess success callback with a results containing
     * a result as [String] and a [Purchase] item
     * @param onError error callback
     */
    fun launchPurchaseFlow(
        product: Product,
        payload: String,
        activity: PlayStoreActivity,
        onSuccess: (Purchase, String) -> Unit,
        onError: (StoreException) -> Unit
    )

    /**
     * Change an existing purchase.
     * @param onSuccess success callback with a results containing
     * a result as [String] and a [Purchase] item
     * @param onError error callback

     */
    fun changeSubscription(
        oldPurchase: Purchase,
        product: Product,
        payload: String,
        activity: PlayStoreActivity,
        onSuccess: (Purchase, String) -> Unit,
        onError: (StoreException) -> Unit
    )


}
