package com.cynolor.subscriptionkit.user

import com.cynolor.subscriptionkit.mapping.UserPurchaseListKt.filterExpired
import com.cynolor.subscriptionkit.mapping.UserPurchaseListKt.findLatestProExpiration

/**
 * Observer is told the full purchase list through onChanged, not the difference from the previous
 * list.
 */
interface UserPurchaseStore {

    interface Observer {
        fun onChanged(value: List<UserPurchase>)
    }

    /**
     * Returns the current user purchases.
     */
    fun getUserPurchases(): List<UserPurchase>

    /**
     * Adds the given `observer` to the observers list.
     */
    fun addObserver(observer: Observer)

    /**
     * Removes the given `observer` from the observers list.
     */
    fun removeObserver(observer: Observer)

    /**
     * Removes all observers from the observers list.
     */
    fun removeAllObservers()

    /**
     * Deletes all stored user purchases.
     */
    fun removePurchases()

    /**
     * Overwrites all stored purchases by the given purchases.
     */
    fun replacePurchases(purchases: List<UserPurchase>): Boolean

    /**
     * Updates the stored purchases with the given purchases.
     *
     * @return True when update was successful otherwise false.
     */
    fun updatePurchases(purchases: List<UserPurchase>): Boolean
}

/**
 * Returns the stored purchases that are expired relative to the given `purgeDate`.
 */
fun UserPurchaseStore.expiredUserPurchases(purgeDate: Long): List<UserPurchase> =
    filterExpired(getUserPurchases(), purgeDate)

/**
 * Computed on each call from a fresh getUserPurchases() snapshot. Null is possible when the
 * extension finds no pro expiration date.
 */
fun UserPurchaseStore.latestProExpirationDate(): Long? =
    findLatestProExpiration(getUserPurchases())?.expiresDateMs

/**
 * Replaces all stored purchases by an empty list.
 */
fun UserPurchaseStore.purgeUserPurchases() {
    // Clears the store through replacePurchases rather than removePurchases, and ignores the
    // Boolean it returns.
    replacePurchases(emptyList())
}

/**
 * Uses the same snapshot as latestProExpirationDate but returns the whole purchase. Null when none
 * qualifies.
 */
fun UserPurchaseStore.userPurchaseWithLatestProExpirationDate(): UserPurchase? =
    findLatestProExpiration(getUserPurchases())
