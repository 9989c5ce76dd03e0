/*
 * Callback for a details request; productDetails may be null, so check it before use.
 */
package com.brivirel.android.billing.abstraction

interface SkuDetailsResponseListener {

    fun onSkuDetailsResponse(
        billingResult: BillingResult,
        productDetails: List<ProductDetails>?
    )
}
