/*
 * Takes a purchase snapshot and emits only its ownedPurchases downstream. PurchaseListCollector
 * emits the snapshot's purchases list instead, so the results can differ.
 */
package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseRecord
import com.dormevan.monopoly.PurchaseSnapshot
import kotlinx.coroutines.flow.FlowCollector

class PurchasesCollector(
    private val downstream: FlowCollector<List<PurchaseRecord>>,
) : FlowCollector<PurchaseSnapshot> {
    override suspend fun emit(value: PurchaseSnapshot) {
        downstream.emit(value.ownedPurchases)
    }
}
