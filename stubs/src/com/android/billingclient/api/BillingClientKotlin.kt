// Stand-in for Google Play Billing KTX (com.android.billingclient:billing-ktx): suspending forms of
// the client's callback calls, each resuming with what the client's listener is handed.
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCoroutine { cont -> acknowledgePurchase(params) { result -> cont.resume(result) } }

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    suspendCoroutine { cont -> consumeAsync(params) { result, token -> cont.resume(ConsumeResult(result, token)) } }

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult =
    suspendCoroutine { cont -> queryPurchaseHistoryAsync(skuType) { result, records -> cont.resume(PurchaseHistoryResult(result, records)) } }

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCoroutine { cont -> querySkuDetailsAsync(params) { result, details -> cont.resume(SkuDetailsResult(result, details)) } }
