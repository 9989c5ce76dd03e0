/*
 * Takes a purchase snapshot and emits its purchases list downstream unchanged. PurchasesCollector
 * emits ownedPurchases instead, so the two can produce different lists from the same snapshot.
 */
package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseRecord
import com.dormevan.monopoly.PurchaseSnapshot
import kotlinx.coroutines.flow.FlowCollector

class PurchaseListCollector(
    private val downstream: FlowCollector<List<PurchaseRecord>>,
) : FlowCollector<PurchaseSnapshot> {
    override suspend fun emit(value: PurchaseSnapshot) {
        downstream.emit(value.purchases)
    }
}
