package com.brivirel.android.verification.data

/**
 * Identifies a subscription's base plan and, when present, its offer and offer tags.
 */
data class SubscriptionOfferDetails(
    val offerTags: List<String>,
    val basePlanId: String,
    val offerId: String?,
)
