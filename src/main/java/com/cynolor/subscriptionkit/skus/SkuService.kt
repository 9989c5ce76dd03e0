package com.cynolor.subscriptionkit.skus

import javax.inject.Inject

/**
 * Reads the backend's sku list for one paywall variation.
 */
class SkuService @Inject constructor(private val skusApi: SkusApi) {

    suspend fun getSkus(variation: String): List<SkusApi.SkuData> =
        skusApi.getSkus(mapOf("variation" to variation)).getData()
}
