package com.dormevan.monopoly

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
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

    private val entitlements = MutableStateFlow<Set<String>>(emptySet())

    fun observeEntitlements(): StateFlow<Set<String>> = entitlements.asStateFlow()

    suspend fun isPremium(): Boolean {
        syncEntitlements()
        return entitlements.value.isNotEmpty()
    }

    /**
     * Reads the owned subscriptions, then the in-app purchases. When the store can't be reached
     * or a query fails, nothing is owned.
     */
    suspend fun syncEntitlements() {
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
            val iap = if (subs == null) null else query(client, BillingClient.ProductType.INAPP)
            entitlements.value = if (subs == null || iap == null) {
                emptySet()
            } else {
                (subs + iap).filter { it.purchaseState == PURCHASED }.flatMap { it.products }.toSet()
            }
        } finally {
            client.endConnection()
        }
    }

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

    private suspend fun query(client: BillingClient, type: String): List<Purchase>? = suspendCancellableCoroutine { cont ->
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        client.queryPurchasesAsync(params) { result, purchases ->
            cont.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else null)
        }
    }

    private companion object {
        /** Purchase.PurchaseState.PURCHASED */
        const val PURCHASED = 1
    }
}
