package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseSnapshot

/**
 * Forwards each snapshot's active purchases to [PurchaseRepository.purchasesState].
 */
internal class ProductListLambda(
    private val repository: PurchaseRepository,
) {
    /** Emits the snapshot's active purchases to the repository's flow. */
    suspend operator fun invoke(reading: PurchaseSnapshot) {
        // Only activePurchases are forwarded, not the full purchases or ownedPurchases lists.
        repository.purchasesState.emit(reading.activePurchases)
    }
}
