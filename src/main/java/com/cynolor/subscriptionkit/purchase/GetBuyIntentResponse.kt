package com.cynolor.subscriptionkit.purchase

import android.app.PendingIntent
import android.os.Bundle

/**
 * Model representing response of `IBillingService.getBuyIntent()`
 */
class GetBuyIntentResponse {

    public val pendingIntent: PendingIntent

    constructor(pendingIntent: PendingIntent) {
        this.pendingIntent = pendingIntent
    }

    public companion object {
        private val responseCodeKey = "RESPONSE_CODE"
        private val buyIntentKey = "BUY_INTENT"

        /**
         * @param bundle The Bundle object returned from an `BillingService.getBuyIntent()` call
         * @return GetBuyIntentResponse if Bundle is valid
         * @throws StoreException with [StoreError.DATA_NULL] if the bundle is null, otherwise with the error for the response code,
         *         [StoreError.UNKNOWN_CODE] or [StoreError.STORE_PARSING_FAILED]
         */
        fun fromBundle(bundle: Bundle?): GetBuyIntentResponse {
            if (bundle == null) {
                throw StoreError.DATA_NULL.toException("[GetBuyIntentResponse]")
            }

            // getInt returns 0 when the key is absent, so a bundle without a response code is
            // treated as success.
            val responseCode = bundle.getInt(responseCodeKey)
            val pendingIntent = bundle.getParcelable<PendingIntent>(buyIntentKey)

            // Any non-zero code throws before the pending intent is inspected; unmapped codes
            // become UNKNOWN_CODE.
            when (responseCode) {
                0 -> Unit
                else -> throw StoreError.fromCode(responseCode)?.toException()
                    ?: StoreError.UNKNOWN_CODE.toException("[GetBuyIntentResponse] Unknown response code: $responseCode")
            }

            // A success code without a BUY_INTENT PendingIntent is reported as a parsing failure.
            if (pendingIntent != null) {
                return GetBuyIntentResponse(pendingIntent)
            } else {
                throw StoreError.STORE_PARSING_FAILED.toException()
            }
        }
    }
}
