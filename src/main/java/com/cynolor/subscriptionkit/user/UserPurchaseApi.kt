package com.cynolor.subscriptionkit.user

import com.cynolor.subscriptionkit.purchase.Purchase

/**
 * Asynchronous API for verifying Purchases for a User.
 */
interface UserPurchaseApi {
    /**
     * Sends purchases for verification; the result arrives through onSuccess or onFailure.
     */
    fun verifyPurchases(
            purchases: List<Purchase>,
            onSuccess: (userPurchases: List<UserPurchase>) -> Unit,
            onFailure: (exception: Exception) -> Unit)
}
