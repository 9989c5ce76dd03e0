/*
 * Models the three stages of a purchase as a sealed hierarchy: Started, Finished and Failed. Each
 * subclass passes a fixed stage name plus its own screenId and marketingContext up to the base
 * constructor, so callers can read name, sourceScreen and context without knowing the stage.
 * Started carries the full ProductDetails, whose params() turns it into a JSONObject; Finished
 * adds a transaction id and a PurchaseState; Failed adds an error code and a description.
 */
package com.brivirel.bigfoot.model.events

import com.brivirel.bigfoot.util.putSafe
import org.json.JSONObject

/**
 * sourceScreen and context come from each subclass's screenId and marketingContext, which default
 * to null and an empty map.
 */
sealed class PurchaseFlow(
    val name: String,
    val sourceScreen: String?,
    val context: Map<String, String>
) {
    data class Started(
        val product: ProductDetails,
        val screenId: String? = null,
        val marketingContext: Map<String, String> = emptyMap()
    ) : PurchaseFlow("started", screenId, marketingContext) {

        data class IntroductoryInfo(
            val price: String,
            val period: String?,
            val cycles: Int
        )

        data class ProductDetails(
            val sku: String,
            val period: String?,
            val priceAmountMicros: Long,
            val priceCurrencyCode: String,
            val price: String,
            val priceLocale: String,
            val originalPriceAmountMicros: Long,
            val freeTrialPeriod: String?,
            val introductoryInfo: IntroductoryInfo
        ) {
            /**
             * Builds a new JSONObject on each call. sku is written under product_id, and the
             * nested IntroductoryInfo is flattened into three top-level introductory_price keys.
             * The nullable fields and all introductory values go through putSafe; the rest use
             * put.
             */
            fun params() = JSONObject().apply {
                put("product_id", sku)
                putSafe("period", period)
                put("price_amount_micros", priceAmountMicros)
                put("price_currency_code", priceCurrencyCode)
                put("price", price)
                put("price_locale", priceLocale)
                put("original_price_amount_micros", originalPriceAmountMicros)
                putSafe("free_trial_period", freeTrialPeriod)
                putSafe("introductory_price", introductoryInfo.price)
                putSafe("introductory_price_period", introductoryInfo.period)
                putSafe("introductory_price_cycles", introductoryInfo.cycles)
            }

            companion object
        }
    }

    data class Finished(
        val productId: String,
        val price: String?,
        val period: String?,
        val transactionId: String,
        val state: PurchaseState,
        val screenId: String? = null,
        val marketingContext: Map<String, String> = emptyMap()
    ) : PurchaseFlow("finished", screenId, marketingContext) {

        enum class PurchaseState {
            UNSPECIFIED_STATE,
            PURCHASED,
            PENDING
        }
    }

    /**
     * This is the only stage whose productId may be null; code is a required Int, while
     * description is optional.
     */
    data class Failed(
        val productId: String?,
        val price: String?,
        val period: String?,
        val code: Int,
        val description: String?,
        val screenId: String? = null,
        val marketingContext: Map<String, String> = emptyMap()
    ) : PurchaseFlow("failed", screenId, marketingContext)
}
