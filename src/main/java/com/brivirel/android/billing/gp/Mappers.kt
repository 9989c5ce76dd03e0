/*
 * Converts Google Play Billing objects into the app's billing abstraction types, and turns
 * abstraction values back into Play codes and strings. Purchases and history records fan out into
 * one abstract item per product. toPurchasesResult chains these converters to build a whole query
 * result.
 */
package com.brivirel.android.billing.gp

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchaseHistoryRecord
import com.brivirel.android.billing.abstraction.BillingResult
import com.brivirel.android.billing.abstraction.OneTimePurchaseOffer
import com.brivirel.android.billing.abstraction.ProrationMode
import com.brivirel.android.billing.abstraction.Purchase
import com.brivirel.android.billing.abstraction.PurchasesResult
import com.brivirel.android.billing.abstraction.SubscriptionPricingPhase
import com.brivirel.android.billing.abstraction.SubscriptionProductOffer
import com.brivirel.android.billing.abstraction.BillingClient.SkuType
import com.brivirel.android.billing.abstraction.history.PurchaseHistoryItem
import com.brivirel.android.verification.data.Period

fun com.android.billingclient.api.BillingResult.toAbstract(): BillingResult {
    return BillingResult(responseCode = responseCode, debugMessage = debugMessage)
}

fun ProductDetails.OneTimePurchaseOfferDetails.toAbstract(): OneTimePurchaseOffer {
    return OneTimePurchaseOffer(
        priceAmountMicros = priceAmountMicros,
        currencyCode = priceCurrencyCode,
        formattedPrice = formattedPrice
    )
}

// Google Play purchase state codes: 1 = purchased, 2 = pending
fun Int.toAbstract(): Purchase.PurchaseState {
    // Any other value, for example 0, maps to UNSPECIFIED_STATE rather than failing.
    return when (this) {
        1 -> Purchase.PurchaseState.PURCHASED
        2 -> Purchase.PurchaseState.PENDING
        else -> Purchase.PurchaseState.UNSPECIFIED_STATE
    }
}

/**
 * Recurrence goes through toAbstractMode, so an unrecognised mode becomes NON_RECURRING; phases
 * keep Play's list order.
 */
fun ProductDetails.PricingPhase.toAbstract(): SubscriptionPricingPhase {
    return SubscriptionPricingPhase(
        priceAmountMicros = priceAmountMicros,
        currencyCode = priceCurrencyCode,
        formattedPrice = formattedPrice,
        billingPeriod = Period(billingPeriod),
        billingCycleCount = billingCycleCount,
        recurrenceMode = recurrenceMode.toAbstractMode()
    )
}

fun ProductDetails.SubscriptionOfferDetails.toAbstract(): SubscriptionProductOffer {
    return SubscriptionProductOffer(
        offerToken = offerToken,
        basePlanId = basePlanId,
        offerId = offerId,
        pricingPhases = pricingPhases.pricingPhaseList.map { it.toAbstract() },
        tags = offerTags
    )
}

/**
 * A Play purchase may cover several products, and each gets its own abstract Purchase sharing the
 * token, order id, time and JSON. Two products give two entries, and no products give an empty
 * list.
 */
fun com.android.billingclient.api.Purchase.toAbstract(): List<Purchase> {
    return products.map { sku ->
        Purchase(
            purchaseState.toAbstract(),
            sku,
            purchaseToken,
            isAcknowledged,
            packageName,
            developerPayload,
            orderId,
            purchaseTime,
            isAutoRenewing,
            null,
            originalJson
        )
    }
}

/**
 * Same per-product fan-out as for purchases, with each item sharing the token, time and payload.
 */
fun PurchaseHistoryRecord.toAbstract(): List<PurchaseHistoryItem> {
    return products.map { sku ->
        PurchaseHistoryItem(
            sku = sku,
            purchaseToken = purchaseToken,
            purchaseTime = purchaseTime,
            developerPayload = developerPayload
        )
    }
}

fun Int.toAbstractMode(): SubscriptionPricingPhase.RecurrenceMode {
    // Every code other than 1 and 2 gives NON_RECURRING, so 0 and an unknown code end up alike.
    return when (this) {
        0 -> SubscriptionPricingPhase.RecurrenceMode.NON_RECURRING
        1 -> SubscriptionPricingPhase.RecurrenceMode.INFINITE_RECURRING
        2 -> SubscriptionPricingPhase.RecurrenceMode.FINITE_RECURRING
        else -> SubscriptionPricingPhase.RecurrenceMode.NON_RECURRING
    }
}

fun String.toAbstractType(): SkuType {
    // Only the exact string inapp yields INAPP, and any other text yields SUBS, so toGPString
    // turns an unknown input into subs on the way back.
    return when (this) {
        "inapp" -> SkuType.INAPP
        else -> SkuType.SUBS
    }
}

// Maps to Google Play's subscription replacement/proration mode codes
fun ProrationMode.toGP(): Int {
    // Any ProrationMode not listed below gives 0.
    return when (this) {
        ProrationMode.IMMEDIATE_WITH_TIME_PRORATION -> 1
        ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE -> 2
        ProrationMode.IMMEDIATE_WITHOUT_PRORATION -> 3
        ProrationMode.DEFERRED -> 4
        ProrationMode.IMMEDIATE_AND_CHARGE_FULL_PRICE -> 5
        else -> 0
    }
}

fun SkuType.toGPString(): String {
    return when (this) {
        SkuType.INAPP -> "inapp"
        SkuType.SUBS -> "subs"
    }
}

/**
 * Each purchase is expanded per product and the lists are joined, so one purchase with two
 * products plus one with one product gives three items.
 */
fun com.android.billingclient.api.BillingResult.toPurchasesResult(
    purchases: List<com.android.billingclient.api.Purchase>
): PurchasesResult {
    return PurchasesResult(
        responseCode = responseCode,
        billingResult = toAbstract(),
        purchasesList = purchases.flatMap {
            it.toAbstract()
        }
    )
}
