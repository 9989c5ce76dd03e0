/*
 * Carries one purchase's details; only the product name may be null.
 */
package com.brivirel.android.transaction.manager.data.event

data class PurchaseEvent(
    val isSubscription: Boolean,
    val productId: String,
    val screenId: String,
    val source: String,
    val productName: String?
)
