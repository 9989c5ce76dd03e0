/*
 * Converts the Bundle from a purchases query into parallel arrays of product ids, parsed purchases
 * and signatures, plus an optional continuation token. fromBundle rejects a null bundle, a nonzero
 * response code and any missing list with a StoreException. It then parses each purchase JSON with
 * Gson and attaches to it both its raw JSON and the signature at the same index.
 */
package com.cynolor.subscriptionkit.purchase

import android.os.Bundle
import com.google.gson.Gson

/**
 * Model representing response of `IBillingService.getPurchases()`
 */
internal class GetPurchasesResponse {

    public val productIds: Array<String>
    public val purchases: Array<Purchase>
    public val signatures: Array<String>

    /**
     * Null when the bundle has no INAPP_CONTINUATION_TOKEN entry.
     */
    public val continuationToken: String?

    constructor(productIds: Array<String>, purchases: Array<Purchase>, signatures: Array<String>, continuationToken: String?) {
        this.productIds = productIds
        this.purchases = purchases
        this.signatures = signatures
        this.continuationToken = continuationToken
    }

    companion object {
        private val responseCodeKey = "RESPONSE_CODE"
        private val purchaseItemListKey = "INAPP_PURCHASE_ITEM_LIST"
        private val purchaseDataListKey = "INAPP_PURCHASE_DATA_LIST"
        private val dataSignatureListKey = "INAPP_DATA_SIGNATURE_LIST"
        private val continuationTokenKey = "INAPP_CONTINUATION_TOKEN"

        /**
         * Converts a Bundle response from `IBillingService.getPurchases()` into a Response object
         *
         * @param bundle The Bundle object returned from an `BillingService.getPurchases()` call
         * @return GetPurchasesResponse if Bundle is valid
         * @throws StoreException with [StoreError.DATA_NULL] if the bundle is null, otherwise with the error for the response code,
         *         [StoreError.UNKNOWN_CODE] or [StoreError.STORE_PARSING_FAILED]
         */
        fun fromBundle(bundle: Bundle?): GetPurchasesResponse {
            if (bundle == null) {
                throw StoreError.DATA_NULL.toException("[GetPurchasesResponse]")
            }

            // A missing RESPONSE_CODE reads as 0 and is treated as success.
            val responseCode = bundle.getInt(responseCodeKey)
            val purchaseItemList = bundle.getStringArrayList(purchaseItemListKey)
            val purchaseDataList = bundle.getStringArrayList(purchaseDataListKey)
            val dataSignatureList = bundle.getStringArrayList(dataSignatureListKey)
            val continuationToken = bundle.getString(continuationTokenKey)

            // Nonzero codes that fromResponseCode recognizes throw their own error. Any other
            // nonzero code becomes UNKNOWN_CODE with the code in the message.
            when (responseCode) {
                0 -> Unit
                else -> throw StoreError.fromResponseCode(responseCode)?.toException()
                    ?: StoreError.UNKNOWN_CODE.toException("[GetPurchasesResponse] Unknown response code: $responseCode")
            }

            // The continuation token may be absent, but all three lists must be present.
            if (purchaseItemList == null || purchaseDataList == null || dataSignatureList == null) {
                throw StoreError.STORE_PARSING_FAILED.toException()
            }

            // Keeps the original JSON string on the purchase through setPurchaseData, next to the
            // fields Gson parsed from it.
            fun parsePurchase(string: String, gson: Gson): Purchase {
                return gson.fromJson(string, Purchase::class.java)
                    .apply { setPurchaseData(string) }
            }

            val gson: Gson = StoreParser.gsonParser
            val productIds = purchaseItemList.toTypedArray()
            // Signatures are matched to purchases by index. For example, with three purchases and
            // two signatures, the third purchase gets no signature. Surplus signatures are skipped
            // because getOrNull returns null past the end of the array.
            val purchases = purchaseDataList
                .mapNotNull { parsePurchase(it, gson) }
                .toTypedArray()
                .apply { dataSignatureList.forEachIndexed { index, signature -> getOrNull(index)?.setSignature(signature) } }
            // The raw signature list is also returned as its own array, unchanged, whether or not
            // each signature found a purchase.
            val signatures = dataSignatureList.toTypedArray()

            return GetPurchasesResponse(productIds, purchases, signatures, continuationToken)
        }
    }
}
