package com.brivirel.android.billing.gp.listeners

import com.brivirel.android.billing.abstraction.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.brivirel.android.billing.abstraction.ProductDetails
import com.brivirel.android.billing.abstraction.SkuDetailsResponseListener
import com.brivirel.android.billing.gp.toAbstract
import com.brivirel.android.billing.gp.toAbstractType

/**
 * Converts each product to the abstract ProductDetails and delivers them all in one callback.
 */
class GpProductDetailsResponseListener(
    private val skuDetailsResponseListener: SkuDetailsResponseListener
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        products: List<com.brivirel.android.billing.abstraction.ProductDetails>
    ) {
        val abstractSkuDetails = products.map {
            val id = it.d()
            val price = it.b()
            val productPrice = it.a()
            val introductoryPrice = it.g()
            val productType = it.productType
            // The arguments are positional, so introductoryPrice comes before productPrice here.
            // The source product is passed through as the first argument.
            ProductDetails(
                it,
                id,
                price,
                introductoryPrice,
                productPrice,
                productType.toAbstractType(),
                it.f()?.map { it.toAbstract() } ?: emptyList(),
                it.c()?.toAbstract()
            )
        }
        skuDetailsResponseListener.onSkuDetailsResponse(
            billingResult.toAbstract(),
            abstractSkuDetails
        )
    }
}
