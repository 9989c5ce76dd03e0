package com.cynolor.subscriptionkit.user

/**
 * Simple store for saving a list of UserPurchase.
 */
interface UserPurchaseStoreDefaults {
    fun getPurchases(): List<UserPurchase>

    /**
     * Returns whether the list was saved.
     */
    fun savePurchases(purchases: List<UserPurchase>): Boolean

    fun clearPurchases()
}
