/*
 * Holds a subscription offer: required base plan id, with optional offer id and tags.
 */
package com.brivirel.android.transaction.manager.net.data

import androidx.annotation.Keep

@Keep
data class ServerSubscriptionOfferDetails(
    val offerTags: List<String>?,
    val basePlanId: String,
    val offerId: String?
)
