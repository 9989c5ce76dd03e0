/*
 * Contract for converting store purchases into user purchases, with the result or failure
 * delivered by callback.
 */
package com.cynolor.subscriptionkit.user.api

import com.cynolor.subscriptionkit.purchase.Purchase
import com.cynolor.subscriptionkit.user.UserPurchase

interface UserPurchaseApi {
    fun convertPurchases(purchases: List<Purchase>, onSuccess: (userPurchases: List<UserPurchase>) -> Unit, onFailure: (exception: Exception) -> Unit)
}
