/*
 * Contract for persisting a list of purchases; storage is implementation-defined.
 */
package com.cynolor.subscriptionkit.purchase

interface PurchaseStore {
    fun storePurchases(purchases: List<Purchase>)
}
