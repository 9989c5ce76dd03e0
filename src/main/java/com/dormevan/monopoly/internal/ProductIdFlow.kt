/*
 * Flow of product id lists built from an upstream flow of purchase records. Each collect call
 * collects upstream again and routes every list through ProductIdCollector.
 */
package com.dormevan.monopoly.internal

import com.dormevan.monopoly.PurchaseRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProductIdFlow(
    private val upstream: Flow<List<PurchaseRecord>>,
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(ProductIdCollector(collector))
    }
}
