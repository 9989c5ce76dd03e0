/*
 * Picks subscription offers from a ProductDetails by scanning subscriptionOffers in list order; a
 * base plan is one with exactly one pricing phase and a null offerId.
 */
@file:JvmName("ProductDetailsKt")

package com.brivirel.android.billing.abstraction

import java.util.regex.Pattern

@JvmField
internal val priceCharPattern: Pattern = Pattern.compile("[\\d., ]")

@JvmField
internal val nonPriceCharPattern: Pattern = Pattern.compile("[^\\d., ]")

/**
 * Throws NoSuchElementException if no offer matches.
 */
fun ProductDetails.firstBasePlan(): SubscriptionProductOffer {
    return subscriptionOffers.first { it.pricingPhases.size == 1 && it.offerId == null }
}

fun ProductDetails.firstBasePlanOrNull(): SubscriptionProductOffer? {
    return subscriptionOffers.firstOrNull { it.pricingPhases.size == 1 && it.offerId == null }
}

fun ProductDetails.firstOffer(): SubscriptionProductOffer? {
    return subscriptionOffers.firstOrNull { it.offerId != null }
}
