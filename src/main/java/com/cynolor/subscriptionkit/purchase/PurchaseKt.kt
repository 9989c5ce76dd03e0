@file:JvmName("PurchaseKt")

package com.cynolor.subscriptionkit.purchase

/**
 * Checks if any of the purchases is a Pro purchase.
 */
fun List<Purchase>.hasProPurchase(): Boolean {
    // Stops at the first Pro match. An empty list, or SKUs that fromSku cannot map, yield false.
    this.forEach { purchase ->
        val productIdentifier = ProductIdentifier.fromSku(purchase.sku)
        if (productIdentifier != null && productIdentifier.isPro()) {
            return true
        }
    }

    return false
}
