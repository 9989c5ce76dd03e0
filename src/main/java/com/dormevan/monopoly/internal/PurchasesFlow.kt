/*
 * Exposes the ownedPurchases of each upstream snapshot as a flow of record lists. Nothing is
 * cached: every collect call collects upstream again through a fresh PurchasesCollector.
 */
package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseRecord
import com.dormevan.monopoly.PurchaseSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PurchasesFlow(
    private val upstream: Flow<PurchaseSnapshot>,
) : Flow<List<PurchaseRecord>> {
    override suspend fun collect(collector: FlowCollector<List<PurchaseRecord>>) {
        upstream.collect(PurchasesCollector(collector))
    }
}
