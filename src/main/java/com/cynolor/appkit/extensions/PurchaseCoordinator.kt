/*
 * Gives PurchaseCoordinator a shortcut that passes the two Pro subscription SKUs, monthly trial
 * and yearly, to setProducts as subscription products.
 */
package com.cynolor.appkit.extensions

import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.ProductType
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator

fun PurchaseCoordinator.addSubscriptionProducts() {
    setProducts(
        ProductType.SUBSCRIPTION,
        listOf(
            ProductIdentifier.PRO_MONTHLY_TRIAL.sku,
            ProductIdentifier.PRO_YEARLY.sku
        )
    )
}
