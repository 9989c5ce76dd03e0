/*
 * Wraps Play Billing callbacks in suspend functions and turns a subscription price and period into
 * a localized label. Each wrapper starts one async billing call and resumes its coroutine through
 * safeResume. A non-OK response code becomes false or null instead of an exception. The connection
 * from awaitBillingConnection must succeed before querySubscriptionDetails or queryPurchases are
 * called on the same client.
 */
package com.privelio.itranslate.app.priceincrease

import android.content.Context
import at.nk.tools.iTranslate.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Public entry point for the label; it returns null when the period unit is not "week", "month" or
 * "year".
 */
fun formatPrice(context: Context, price: String, duration: Pair<Int, String>): String? {
    return buildPriceText(context, price, duration)
}

/**
 * Suspends until setup finishes or the service disconnects, and yields true only for response code
 * 0. A disconnect arriving after setup has already resumed is ignored by safeResume.
 */
suspend fun awaitBillingConnection(client: BillingClient): Boolean = suspendCancellableCoroutine { continuation ->
    client.startConnection(object : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            continuation.safeResume(false)
        }
        override fun onBillingSetupFinished(result: BillingResult) {
            // Response code 0 means OK
            val success = result.responseCode == 0
            continuation.safeResume(success)
        }
    })
}

/**
 * The pair is (count, unit). For example, (1, "month") picks the monthly string with only the
 * price, and (3, "month") picks the multi-month string with the price and "3". Units must match
 * exactly in lowercase.
 */
private fun buildPriceText(context: Context, price: String, duration: Pair<Int, String>): String? {
    return if (duration.first == 1) {
        when(duration.second) {
            "week" -> context.getString(R.string.price_increase_price_weekly, price)
            "month" -> context.getString(R.string.price_increase_price_monthly, price)
            "year" -> context.getString(R.string.price_increase_price_yearly, price)
            else -> null
        }
    }
    else {
        // The count is passed as text and becomes the second format argument after the price.
        val count = duration.first.toString()
        when(duration.second) {
            "week" -> context.getString(R.string.price_increase_price_multi_weekly, price, count)
            "month" -> context.getString(R.string.price_increase_price_multi_monthly, price, count)
            "year" -> context.getString(R.string.price_increase_price_multi_yearly, price, count)
            else -> null
        }
    }
}

/**
 * Requests details for a single subscription SKU. It yields the first returned entry, or null if
 * the response is not OK or the list is null or empty.
 */
suspend fun querySubscriptionDetails(client: BillingClient, sku: String): SkuDetails? = suspendCancellableCoroutine { continuation ->
    val subSkuParams = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType("subs").build()
    client.querySkuDetailsAsync(subSkuParams) { result, skuList ->
        if (result.responseCode == 0) {
            continuation.safeResume(skuList?.firstOrNull())
        }
        else {
            continuation.safeResume(null)
        }
    }
}

/**
 * Lists owned subscription purchases. Null means the query failed, while an empty list means it
 * succeeded with nothing owned.
 */
suspend fun queryPurchases(client: BillingClient): List<Purchase>? = suspendCancellableCoroutine { continuation ->
    val queryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
    client.queryPurchasesAsync(queryParams) { result, purchases ->
        if (result.responseCode == 0) {
            continuation.safeResume(purchases)
        }
        else {
            continuation.safeResume(null)
        }
    }
}

/**
 * Resumes only while the continuation is still active, so a late or second callback is dropped.
 * Anything thrown by resume is swallowed by runCatching.
 */
fun <T> CancellableContinuation<T>.safeResume(value: T) {
    runCatching {
        if (isActive) resume(value)
    }
}
