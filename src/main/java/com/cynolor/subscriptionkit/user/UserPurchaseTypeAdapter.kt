/*
 * Converts UserPurchase to and from a Gson JSON object, using the snake_case keys held by
 * UserPurchaseField. Reading needs an object with product_id and returns null otherwise. Every
 * other field is optional: a missing expiry stays null, and auto_resume_ms falls back to 0.
 * Writing emits all eight fields from the purchase, with the trial flag as a boolean, which
 * reading accepts through its fallback path.
 */
package com.cynolor.subscriptionkit.user

import com.cynolor.foundationkit.http.getJsonElement
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class UserPurchaseTypeAdapter : JsonDeserializer<UserPurchase>, JsonSerializer<UserPurchase> {

    enum class UserPurchaseField(val key: String) {
        productId("product_id"),
        isTrialPeriod("is_trial_period"),
        originalTransactionId("original_transaction_id"),
        expiresDateMs("expires_date_ms"),
        bundleId("bundle_id"),
        transactionId("transaction_id"),
        subscriptionStatus("sub_status"),
        autoResumeMs("auto_resume_ms")
    }

    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): UserPurchase? {
        // A null element gives null; a non-object element makes asJsonObject throw.
        val jsonObject = element?.asJsonObject ?: return null
        val productId = jsonObject.getJsonElement(UserPurchaseField.productId.key)?.asString ?: return null
        val isTrialPeriodElement = jsonObject.getJsonElement(UserPurchaseField.isTrialPeriod.key)
        // Numeric 1 gives true and any other number gives false. A boolean value makes asInt throw
        // NumberFormatException and is read with asBoolean instead. If getJsonElement returns
        // null, the comparison is null == 1, which is false.
        val isTrialPeriod = try {
            isTrialPeriodElement?.asInt == 1
        } catch (e: Exception) {
            // the flag may also be sent as a boolean instead of 0/1
            isTrialPeriodElement?.asBoolean
        }
        val orderIdTrial = jsonObject.getJsonElement(UserPurchaseField.originalTransactionId.key)?.asString
        val orderId = jsonObject.getJsonElement(UserPurchaseField.transactionId.key)?.asString
        val expiryDateMs = jsonObject.getJsonElement(UserPurchaseField.expiresDateMs.key)?.asLong
        val bundleId = jsonObject.getJsonElement(UserPurchaseField.bundleId.key)?.asString
        // The raw string, or null, is handed to SubscriptionStatus.from for mapping.
        val subscriptionStatus =
            UserPurchase.SubscriptionStatus.from(jsonObject.getJsonElement(UserPurchaseField.subscriptionStatus.key)?.asString)
        val autoResumeMs = jsonObject.getJsonElement(UserPurchaseField.autoResumeMs.key)?.asLong ?: 0L
        // The arguments are positional: orderIdTrial carries original_transaction_id and orderId
        // carries transaction_id, so reordering them swaps the two ids.
        return UserPurchase(isTrialPeriod, orderIdTrial, productId, orderId, expiryDateMs, bundleId, subscriptionStatus, autoResumeMs)
    }

    override fun serialize(
        userPurchase: UserPurchase?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null purchase is written as JSON null rather than an empty object.
        userPurchase ?: return JsonNull.INSTANCE
        val jsonObject = JsonObject().apply {
            addProperty(UserPurchaseField.isTrialPeriod.key, userPurchase.isTrialPeriod)
            addProperty(UserPurchaseField.originalTransactionId.key, userPurchase.originalTransactionId)
            addProperty(UserPurchaseField.productId.key, userPurchase.productId)
            addProperty(UserPurchaseField.transactionId.key, userPurchase.transactionId)
            addProperty(UserPurchaseField.expiresDateMs.key, userPurchase.expiresDateMs)
            addProperty(UserPurchaseField.bundleId.key, userPurchase.bundleId)
            // Writes the status string held by the enum, or null when there is no status.
            addProperty(UserPurchaseField.subscriptionStatus.key, userPurchase.subscriptionStatus?.status)
            addProperty(UserPurchaseField.autoResumeMs.key, userPurchase.autoResumeMs)
        }
        return jsonObject
    }
}
