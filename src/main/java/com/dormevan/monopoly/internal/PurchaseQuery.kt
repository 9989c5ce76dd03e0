package com.dormevan.monopoly.internal

import com.dormevan.core.functional.Result

// Queries subscriptions, then in-app purchases; returns the first failure or both lists combined.
internal suspend fun queryPurchases(billingClientWrapper: BillingClientWrapper): Result<List<Any>> {
    val subs = when (val result = billingClientWrapper.query("subs")) {
        is Result.Failure -> return result
        is Result.Success -> result.value
    }

    // Runs only if the subscription query succeeded, so a subscription failure skips it.
    val iap = when (val result = billingClientWrapper.query("inapp")) {
        is Result.Failure -> return result
        is Result.Success -> result.value
    }

    // Subscriptions come first, followed by in-app purchases.
    return Result.Success(subs + iap)
}
