package com.dormevan.monopoly.internal

import com.android.billingclient.api.Purchase
import com.dormevan.monopoly.ProductCategory
import kotlinx.coroutines.CoroutineScope

/**
 * Applies a purchase to the repository: when the purchase does not cover exactly one product,
 * the product ids are updated first; then the mapped [PurchaseRecord] is saved via
 * [PurchaseRepository.savePurchase].
 */
internal class PurchaseHandler(
    private val purchase: Purchase,
    private val repository: PurchaseRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Ids are set only for zero or several products; a single-product purchase goes straight
        // to saving.
        if (purchase.getProducts().size != 1) {
            repository.setProductIds(
                groups = ProductCategory.SUBSCRIPTION.toProductIds(purchase.getProducts()),
            )
        }
        // Runs for every purchase, and only after any id update has returned.
        repository.savePurchase(PurchaseMapper.toPurchaseRecord(purchase))
    }
}
