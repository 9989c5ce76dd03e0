/*
 * Converts UserPurchase objects to and from JSON, with a Gson instance that pairs this adapter
 * with a JsonValidatonInceptor factory. Reading requires a product id, takes the trial flag as
 * either number or boolean, maps the status text through SubscriptionStatus.from and defaults the
 * auto-resume time to 0. Writing emits every field under the same keys, with absent values as
 * explicit JSON nulls.
 */
package com.cynolor.subscriptionkit.user

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolor.foundationkit.http.JsonValidatonInceptor
import com.cynolor.foundationkit.http.getJsonElement
import java.lang.reflect.Type

class UserPurchaseParser {

    companion object {
        fun getGsonParser(): Gson {
            return GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(UserPurchase::class.java, UserPurchaseTypeAdapter())
                .registerTypeAdapterFactory(JsonValidatonInceptor())
                .setLenient()
                .serializeNulls()
                .create()
        }
    }

    class UserPurchaseTypeAdapter : JsonDeserializer<UserPurchase?>, JsonSerializer<UserPurchase> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserPurchase? {
            val jsonObject = json?.asJsonObject ?: return null

            // Without a product id the purchase is discarded by returning null.
            val productId = jsonObject.getJsonElement(Attributes.productId.key)?.asString ?: return null
            // The trial flag may arrive either as 0/1 or as a boolean
            val isTrialPeriod = try {
                // Worked cases: 1 or "1" gives true, 0 or 2 gives false, and a missing key also
                // gives false because null is not equal to 1.
                jsonObject.getJsonElement(Attributes.isTrialPeriod.key)?.asInt == 1
            } catch (e: Exception) {
                // Reached when asInt throws, for example on true, which then yields true through
                // asBoolean.
                jsonObject.getJsonElement(Attributes.isTrialPeriod.key)?.asBoolean
            }
            val originalTransactionId = jsonObject.getJsonElement(Attributes.originalTransactionId.key)?.asString
            val transactionId = jsonObject.getJsonElement(Attributes.transactionId.key)?.asString
            // Unlike auto-resume, a missing expiry stays null rather than defaulting.
            val expiresDateMillis = jsonObject.getJsonElement(Attributes.expiresDateMs.key)?.asLong
            val bundleId = jsonObject.getJsonElement(Attributes.bundleId.key)?.asString
            // Plain let rather than ?.let, so SubscriptionStatus.from is called even with null
            // when the key is absent, and its result decides the status.
            val status = jsonObject.getJsonElement(Attributes.subscriptionStatus.key)?.asString.let { UserPurchase.SubscriptionStatus.from(it) }
            val autoResumeMs = jsonObject.getJsonElement(Attributes.autoResumeMs.key)?.asLong ?: 0L

            // Arguments are positional, so they must follow the UserPurchase constructor order;
            // several are String? and a swap would compile without complaint.
            return UserPurchase(isTrialPeriod, originalTransactionId, productId, transactionId, expiresDateMillis, bundleId, status, autoResumeMs)
        }

        override fun serialize(src: UserPurchase?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            if (src == null) return JsonNull.INSTANCE
            val serialized = JsonObject()
            // Written as a boolean, so input sent as 0/1 comes back as false/true, which
            // deserialize also accepts.
            serialized.addProperty(Attributes.isTrialPeriod.key, src.isTrialPeriod)
            serialized.addProperty(Attributes.originalTransactionId.key, src.originalTransactionId)
            serialized.addProperty(Attributes.productId.key, src.productId)
            serialized.addProperty(Attributes.transactionId.key, src.transactionId)
            serialized.addProperty(Attributes.expiresDateMs.key, src.expiresDateMs)
            serialized.addProperty(Attributes.bundleId.key, src.bundleId)
            // The status is written as its status text, or as JSON null when there is none.
            serialized.addProperty(Attributes.subscriptionStatus.key, src.subscriptionStatus?.status)
            serialized.addProperty(Attributes.autoResumeMs.key, src.autoResumeMs)
            return serialized
        }

        /**
         * Wire keys shared by serialize and deserialize; renaming one changes both directions.
         */
        enum class Attributes(val key: String) {
            productId("product_id"),
            isTrialPeriod("is_trial_period"),
            originalTransactionId("original_transaction_id"),
            expiresDateMs("expires_date_ms"),
            bundleId("bundle_id"),
            transactionId("transaction_id"),
            subscriptionStatus("sub_status"),
            autoResumeMs("auto_resume_ms")
        }
    }
}
