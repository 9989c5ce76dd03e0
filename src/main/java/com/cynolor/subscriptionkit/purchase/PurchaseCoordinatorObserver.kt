/*
 * Receives StoreException failures, split by what failed: a batch of identifiers, one purchase,
 * one product, or otherwise.
 */
package com.cynolor.subscriptionkit.purchase

interface PurchaseCoordinatorObserver {

    fun onIdentifiersFailed(identifiers: List<ProductIdentifier>, e: StoreException)

    fun onPurchaseFailed(e: StoreException)

    fun onProductFailed(
        product: Product,
        e: StoreException
    )

    fun onGeneralError(e: StoreException)
}
