/*
 * Reports transaction manager failures as developer analytics events, each with a fixed event name
 * and a map of string parameters. Each method makes one logEvent call and returns nothing.
 */
package com.brivirel.android.transaction.manager.util

import com.brivirel.android.analytics.DevAnalyticsManager
import com.brivirel.android.analytics.DevEvent
import com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo

internal object ErrorLogger {
    fun logRemoveExistPurchase(productId: String) {
        DevAnalyticsManager.logEvent(DevEvent("tm_remove_exist_purchase", mapOf("productId" to productId)))
    }

    fun logConsumeBadPurchase(purchaseDataDbo: PurchaseDataDbo) {
        // Records the purchase's product id, validation status name and active flag, all as
        // strings.
        DevAnalyticsManager.logEvent(
            DevEvent("tm_consume_bad_purchase",
                mapOf(
                    "productId" to purchaseDataDbo.productId,
                    "status" to purchaseDataDbo.validationStatus.name,
                    "isActive" to purchaseDataDbo.isActive.toString(),
                )
            )
        )
    }

    fun logSendPurchaseErrorResponse(responseCode: Int) {
        // The response code is sent as its decimal string; for example, 404 becomes "404".
        DevAnalyticsManager.logEvent(DevEvent("tm_send_purchases_response_error",
            mapOf("responseCode" to responseCode.toString())
        ))
    }

    fun logVerifyErrorResponse(responseCode: Int) {
        DevAnalyticsManager.logEvent(DevEvent("tm_verify_response_error",
            mapOf("responseCode" to responseCode.toString())
        ))
    }

    fun logWrongHash() {
        // Sent with no parameters.
        DevAnalyticsManager.logEvent(DevEvent("tm_verify_response_wrong_hash"))
    }
}
