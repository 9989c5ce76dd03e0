package com.cynolor.subscriptionkit.purchase

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonSyntaxException

/**
 * Model representing the activity result of a buy intent.
 */
@Suppress("UNUSED")
class GetBuyIntentActivityResponse {

    public val purchase: Purchase
    public val signature: String

    constructor(purchase: Purchase, signature: String) {
        this.purchase = purchase
        this.signature = signature
    }

    public companion object {
        private val responseCodeKey = "RESPONSE_CODE"
        private val purchaseDataKey = "INAPP_PURCHASE_DATA"
        private val dataSignatureKey = "INAPP_DATA_SIGNATURE"

        /**
         * @param resultCode The activity result code; only [Activity.RESULT_OK] is accepted
         * @param intent Returns either null, or a valid Response
         * @throws StoreException with [StoreError.STORE_ACTIVITY_RESULT_ERROR] for any result code other than [Activity.RESULT_OK];
         *         the raw result code is set as the exception's code.
         * @throws StoreException with [StoreError.DATA_NULL] if the intent is null, otherwise with the error for the response code,
         *         [StoreError.UNKNOWN_CODE] or [StoreError.STORE_PARSING_FAILED]
         */
        public fun fromActivityResult(resultCode: Int, intent: Intent?): GetBuyIntentActivityResponse {
            // sometimes the purchase response code (an Int) may be returned as a Long?!
            fun Intent.getResponseCode(): Int = when (val v = extras.get(responseCodeKey)) {
                // A missing response code counts as 0, the success code; a Long value is narrowed
                // with toInt().
                null -> 0
                is Int -> v
                is Long -> v.toInt()
                else -> throw RuntimeException("Unexpected type for intent response code: ${v.javaClass.name}")
            }

            // The activity result is checked before the intent, so a failed activity reports its
            // own result code even when the intent is null.
            when (resultCode) {
                Activity.RESULT_OK -> Unit
                else -> throw StoreError.STORE_ACTIVITY_RESULT_ERROR.toException("Intent resultCode $resultCode")
                    .apply { code = resultCode }
            }

            if (intent == null) {
                throw StoreError.DATA_NULL.toException("[GetBuyIntentActivityResponse]")
            }

            // All three extras are read up front, but a non-zero response code wins over missing
            // purchase data or signature.
            val responseCode = intent.getResponseCode()
            val purchaseData = intent.getStringExtra(purchaseDataKey)
            val dataSignature = intent.getStringExtra(dataSignatureKey)

            // Codes that StoreError does not map become UNKNOWN_CODE carrying the raw value in the
            // message.
            when (responseCode) {
                0 -> Unit
                else -> throw StoreError.fromResponseCode(responseCode)?.toException()
                    ?: StoreError.UNKNOWN_CODE.toException("[GetBuyIntentActivityResponse] Unknown response code: $responseCode")
            }

            // Both the purchase JSON and its signature are required; either one missing is a
            // parsing failure.
            if (purchaseData == null || dataSignature == null) {
                throw StoreError.STORE_PARSING_FAILED.toException()
            }

            // Only malformed JSON is turned into STORE_PARSING_FAILED; other exceptions from Gson
            // propagate unchanged.
            try {
                return StoreParser.gsonParser.fromJson(purchaseData, Purchase::class.java)
                    .let { GetBuyIntentActivityResponse(it, dataSignature) }
            } catch (e: JsonSyntaxException) {
                throw StoreError.STORE_PARSING_FAILED.toException()
            }
        }
    }
}
