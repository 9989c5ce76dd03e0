/*
 * Converts the Play Billing product details callback into the abstract SKU details callback. Each
 * Play ProductDetails becomes an abstract ProductDetails, and the whole list is delivered in one
 * call together with the converted BillingResult.
 */
package com.brivirel.android.billing.gp.listeners

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.brivirel.android.billing.abstraction.ProductDetails
import com.brivirel.android.billing.abstraction.SkuDetailsResponseListener
import com.brivirel.android.billing.gp.toAbstract
import com.brivirel.android.billing.gp.toAbstractType

class GpProductDetailsResponseListener(
    private val skuDetailsResponseListener: SkuDetailsResponseListener
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        products: List<com.android.billingclient.api.ProductDetails>
    ) {
        val abstractSkuDetails = products.map {
            val id = it.productId
            val price = it.name
            val productPrice = it.description
            val introductoryPrice = it.title
            val productType = it.productType
            // The original Play object is kept as the first argument alongside the extracted
            // fields, and the product type is translated to the abstract type.
            ProductDetails(
                it,
                id,
                price,
                introductoryPrice,
                productPrice,
                productType.toAbstractType(),
                it.subscriptionOfferDetails?.map { it.toAbstract() } ?: emptyList(),
                it.oneTimePurchaseOfferDetails?.toAbstract()
            )
        }
        skuDetailsResponseListener.onSkuDetailsResponse(
            billingResult.toAbstract(),
            abstractSkuDetails
        )
    }
}
