/*
 * Receives billing initialization, coded purchase errors and successful purchases.
 */
package com.brivirel.android.billing

interface BillingListener {
    fun onInitialized()

    fun onPurchaseError(errorCode: Int, error: Throwable)

    fun onProductPurchased(product: String)
}
