/*
 * Read-only view of a store purchase; its state type is an empty interface that implementers
 * define.
 */
package com.cynolor.subscriptionkit.purchase

interface Purchase {
    val purchaseState: State
    val packageName: String
    val productId: String
    val purchaseTime: Long

    val autoRenewing: Boolean

    val purchaseToken: String

    val orderId: String?

    interface State
}
