/*
 * Turns each list of purchase records into a list of their product ids and passes it downstream.
 * Records with a null productId are dropped, and an empty input list emits an empty list.
 */
package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseRecord
import kotlinx.coroutines.flow.FlowCollector

class ProductIdCollector(
    private val downstream: FlowCollector<List<String>>,
) : FlowCollector<List<PurchaseRecord>> {
    override suspend fun emit(value: List<PurchaseRecord>) {
        downstream.emit(value.mapNotNull { it.productId })
    }
}
