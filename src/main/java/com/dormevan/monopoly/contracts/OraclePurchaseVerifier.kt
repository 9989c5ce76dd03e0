package com.dormevan.monopoly.contracts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The wire types of the backend's purchase verification call: the store purchases sent, and one
 * transaction entry per product in the answer.
 */
class OraclePurchaseVerifier {

    @JsonClass(generateAdapter = true)
    data class Request(
        val purchases: List<Purchase>,
    ) {
        @JsonClass(generateAdapter = true)
        data class Purchase(
            val orderId: String?,
            val packageName: String?,
            val productId: String?,
            val purchaseTime: Long,
            val purchaseToken: String,
        )
    }

    class Response {
        @JsonClass(generateAdapter = true)
        data class TransactionResponse(
            @Json(name = "product_id")
            val productId: String,
            @Json(name = "error_code")
            val errorCode: Int?,
        )
    }
}
