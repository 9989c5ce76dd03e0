/*
 * Converts the Bundle from a product details query into a list of Product objects parsed with
 * Gson. fromBundle first rejects a null bundle, a nonzero response code and a missing details
 * list, throwing a StoreException for each case.
 */
package com.cynolor.subscriptionkit.purchase

import android.os.Bundle

/**
 * Model representing response of `IBillingService.getSkuDetails()`
 */
internal class GetProductsResponse {

    val products: List<Product>

    constructor(detailsList: List<Product>) {
        this.products = detailsList
    }

    companion object {
        private val responseCodeKey = "RESPONSE_CODE"
        private val detailsListKey = "DETAILS_LIST"

        fun fromBundle(bundle: Bundle?): GetProductsResponse {
            if (bundle == null) {
                throw StoreError.DATA_NULL.toException("[GetProductsResponse]")
            }

            // A missing RESPONSE_CODE reads as 0, which counts as success.
            val responseCode = bundle.getInt(responseCodeKey)
            val detailsList = bundle.getStringArrayList(detailsListKey)

            when (responseCode) {
                0 -> Unit
                else -> throw StoreError.fromResponseCode(responseCode)?.toException()
                    ?: StoreError.UNKNOWN_CODE.toException("[GetProductsResponse] Unknown response code: $responseCode")
            }

            if (detailsList == null) {
                throw StoreError.STORE_PARSING_FAILED.toException()
            }

            val gson = StoreParser.gsonParser
            // Each string is parsed as one Product. Entries for which Gson returns null, such as
            // empty strings, are dropped, while malformed JSON throws out of fromBundle.
            val products = detailsList.mapNotNull { gson.fromJson(it, Product::class.java) }
            return GetProductsResponse(products)
        }
    }
}
