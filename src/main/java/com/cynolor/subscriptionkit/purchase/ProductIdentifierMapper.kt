package com.cynolor.subscriptionkit.purchase

/**
 * The app's monthly, yearly and limited-time plans: each starts as its default product and is
 * replaced by the product that the backend's sku list resolves for it.
 */
class ProductIdentifierMapper(
    private val defaultMonthly: ProductIdentifier,
    private val defaultYearly: ProductIdentifier,
    private val defaultLto: ProductIdentifier
) {
    private var monthly: ProductIdentifier = defaultMonthly
    private var yearly: ProductIdentifier = defaultYearly
    private var lto: ProductIdentifier = defaultLto

    fun setMonthly(productIdentifier: ProductIdentifier) {
        monthly = productIdentifier
    }

    fun setYearly(productIdentifier: ProductIdentifier) {
        yearly = productIdentifier
    }

    fun setLto(productIdentifier: ProductIdentifier) {
        lto = productIdentifier
    }

    fun defaultMonthly(): ProductIdentifier = defaultMonthly

    fun defaultYearly(): ProductIdentifier = defaultYearly

    fun defaultLto(): ProductIdentifier = defaultLto
}
