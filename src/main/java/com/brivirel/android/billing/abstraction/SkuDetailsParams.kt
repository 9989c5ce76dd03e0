/*
 * Request for the details of the listed skus, all of one sku type.
 */
package com.brivirel.android.billing.abstraction

data class SkuDetailsParams(
    val skuType: BillingClient.SkuType,
    val skusList: List<String>
)
