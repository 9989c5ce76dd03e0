/*
 * Declares the contract for product and purchase access: an observable product list, a nullable
 * single-product lookup, and suspending calls that fetch products or SKUs, read store purchases
 * and restore purchases.
 */
package com.cynolor.subscriptionkit.purchase

import androidx.lifecycle.LiveData
import com.cynolor.subscriptionkit.skus.SkusApi

interface PurchaseCoordinator {
    val cachedProducts: LiveData<List<Product>>

    fun initializeBeAccountId(): Unit

    fun getProduct(productIdentifier: ProductIdentifier): Product?

    suspend fun fetchProducts(variation: String): List<Product>

    suspend fun fetchSkus(variation: String): List<SkusApi.SkuData>

    suspend fun getStorePurchases(): List<Purchase>

    suspend fun restorePurchases(): Boolean
}
