/*
 * Models the result of a purchase validation: where it came from, per-product in-app and
 * subscription results, and an optional main subscription. InApp and Subscription each flatten
 * themselves into a JSONObject through params(), sharing key constants from the companion object.
 * Required fields go through put and nullable ones through putSafe, with epoch timestamps turned
 * into formatted dates.
 */
package com.brivirel.bigfoot.model.events.validation

import androidx.annotation.Keep
import com.brivirel.bigfoot.util.asJson
import com.brivirel.bigfoot.util.format
import com.brivirel.bigfoot.util.lowerCased
import com.brivirel.bigfoot.util.putSafe
import org.json.JSONObject
import java.util.Date
import java.util.Locale

/**
 * Holds the results as given; nothing here checks that mainSubscription is one of the entries in
 * subscriptions.
 */
class Validation(
    val status: SourceStatus,
    val inapps: List<InApp>,
    val subscriptions: List<Subscription>,
    val mainSubscription: Subscription?
) {

    enum class SourceStatus {
        ONLINE,
        OFFLINE,
        FAILED
    }

    enum class Status {
        CANNOT_VERIFY,
        VALID,
        INVALID
    }

    @Keep
    data class InApp(
        val productId: String,
        val validationStatus: Status,
        val isActive: Boolean,
        val paymentProcessor: String,
        val purposes: List<String>,
        val period: String?,
        val price: Double?,
        val currency: String?,
        val buyTime: Long?,
        val sharingType: String?
    ) {

        fun params(): JSONObject = JSONObject().apply {
            put("product_id", productId)
            put("validation_status", validationStatus.lowerCased())
            // is_active is written as the text "true" or "false", not as a JSON boolean.
            put("is_active", isActive.toString())
            put("payment_processor", paymentProcessor)
            put("purposes", purposes.asJson())
            // Date(Long) reads buyTime as milliseconds since the epoch.
            putSafe("start_date", buyTime?.let { Date(it).format() })
            putSafe("period", period)
            putSafe("price", price.toString())
            putSafe("currency", currency)
            putSafe(KEY_SHARING_TYPE, sharingType)
        }
    }

    @Keep
    data class Subscription(
        val productId: String,
        val validationStatus: Status,
        val isActive: Boolean,
        val paymentProcessor: String,
        val purposes: List<String>,
        val buyTime: Long?,
        val isTrial: Boolean?,
        val expirationTime: Long?,
        val status: SubscriptionStatus?,
        val cancelReason: String?,
        val period: String?,
        val price: Double?,
        val currency: String?,
        val sharingType: String?
    ) {

        /**
         * Writes the same keys as InApp.params(), plus cancel_reason, is_trial, expiration_date
         * and status.
         */
        fun params(): JSONObject = JSONObject().apply {
            put("product_id", productId)
            put("validation_status", validationStatus.lowerCased())
            put("is_active", isActive.toString())
            put("payment_processor", paymentProcessor)
            put("purposes", purposes.asJson())
            putSafe("cancel_reason", cancelReason)
            putSafe("period", period)
            putSafe("price", price.toString())
            putSafe("currency", currency)
            putSafe("start_date", buyTime?.let { Date(it).format() })
            putSafe("is_trial", isTrial.toString())
            putSafe("expiration_date", expirationTime?.let { Date(it).format() })
            putSafe(KEY_STATUS, status?.statusName())
            putSafe(KEY_SHARING_TYPE, sharingType)
        }
    }

    @Keep
    enum class SubscriptionStatus {
        ACTIVE, ON_HOLD, ON_PAUSE, ON_GRACE, CANCELLED;

        /**
         * Locale.ENGLISH keeps the casing independent of the device locale, so ON_GRACE always
         * becomes "on_grace".
         */
        fun statusName(): String = name.lowercase(Locale.ENGLISH)
    }

    /**
     * Key names shared by both params() builders for the status and sharing type entries.
     */
    companion object {
        const val KEY_STATUS = "status"
        const val KEY_PRODUCT = "product"
        const val KEY_SHARING_TYPE = "sharing_type"
    }
}
