package com.cynolor.subscriptionkit.purchase

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

/**
 * The paywall's price texts, read from the store's product list: the monthly and yearly prices
 * with their currency codes (null while the product is not loaded), and the yearly saving over
 * the monthly plan in percent.
 */
class PriceHelper(products: LiveData<List<Product>>, productIdentifiers: ProductIdentifiers) {

    private val monthlyProduct = products.map { list -> list?.find { it.productId.sku == productIdentifiers.monthlyProduct?.sku } }
    private val yearlyProduct = products.map { list -> list?.find { it.productId.sku == productIdentifiers.yearlyProduct?.sku } }

    val monthlyPrice: LiveData<String?> = monthlyProduct.map { it?.price }
    val monthlyPriceCurrencyCode: LiveData<String?> = monthlyProduct.map { it?.priceCurrencyCode }
    val yearlyPrice: LiveData<String?> = yearlyProduct.map { it?.price }
    val yearlyPriceCurrencyCode: LiveData<String?> = yearlyProduct.map { it?.priceCurrencyCode }
    val discountPercent: LiveData<Int?> = ProductPrices(products, productIdentifiers).discountPercentage
}
