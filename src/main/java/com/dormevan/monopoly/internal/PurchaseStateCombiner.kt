package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseSnapshot

/**
 * Combines a snapshot with an optional flag. A non-null flag wins; otherwise the result is true
 * if the snapshot has active purchases or is pending.
 */
internal class PurchaseStateCombiner {
    /**
     * For example, flag false with active purchases gives false; flag null, no purchases and
     * pending gives true.
     */
    suspend operator fun invoke(
        reading: PurchaseSnapshot,
        localExposed: Boolean?,
    ): Boolean = localExposed ?: ((reading.activePurchases.isNotEmpty()) || reading.isPending)
}
