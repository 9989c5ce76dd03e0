/*
 * Wraps a Google Play purchase as a serializable receipt tagged "google". It carries the purchase
 * token, the package name, one product id and the order id, and it can be built from a
 * billing-library Purchase or from a GooglePurchase.
 */
package com.cynolor.subscriptionkit.purchase

import com.android.billingclient.api.Purchase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("google")
class GoogleReceipt private constructor(
    override val purchase_source: Receipt.Source,
    override val token: String, // The purchase token.
    @SerialName("package") val packageName: String,
    @SerialName("subscription_id") val productId: String,
    @SerialName("order_id") val orderId: String
) : Receipt {

    /**
     * Only the first product of the purchase is kept. A purchase with no products, or with no
     * order id, gets an empty string for that field.
     */
    constructor(purchase: Purchase) : this(Receipt.Source.GOOGLE, purchase.purchaseToken, purchase.packageName, purchase.products.firstOrNull() ?: "", purchase.orderId ?: "")
    constructor(purchase: GooglePurchase) : this(Receipt.Source.GOOGLE, purchase.purchaseToken, purchase.packageName, purchase.productId, purchase.orderId)
}
