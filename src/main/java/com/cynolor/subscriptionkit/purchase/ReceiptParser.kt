/*
 * Builds a Gson instance that writes receipts as flat JSON objects through a single adapter.
 * Serializing writes the common source and token keys first, then the Google-specific keys.
 */
package com.cynolor.subscriptionkit.purchase

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Locale

abstract class ReceiptParser {

    companion object {

        /**
         * Both registrations are needed because registerTypeAdapter matches the exact declared
         * type. Without the second registration, a value typed as GoogleReceipt would not go
         * through this adapter.
         */
        fun createGson(): Gson {
            return GsonBuilder()
                    .registerTypeAdapter(Receipt::class.java, ReceiptTypeAdapter())
                    .registerTypeAdapter(GoogleReceipt::class.java, ReceiptTypeAdapter())
                    .create()
        }
    }

    class ReceiptTypeAdapter : JsonDeserializer<Receipt>, JsonSerializer<Receipt> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): Receipt? {
            return null
        }

        override fun serialize(src: Receipt?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
            if (src == null) return JsonNull.INSTANCE
            return JsonObject().also {
                val gson = createGson()
                // The enum name is lowercased with a fixed locale, so GOOGLE always becomes
                // "google" on any device locale, matching the serial name of the enum.
                it.addProperty(CommonKey.PurchaseSource.key, src.purchase_source.name.lowercase(Locale.US))
                it.addProperty(CommonKey.PurchaseToken.key, src.token)
                when (src) {
                    is GoogleReceipt -> {
                        it.addProperty(GoogleKey.PackageName.key, src.packageName)
                        it.addProperty(GoogleKey.SubscriptionId.key, src.productId)
                        it.addProperty(GoogleKey.OrderId.key, src.orderId)
                    }
                    else -> throw NotImplementedError()
                }
            }
        }

        /**
         * These key strings match the property and serial names used by kotlinx serialization, so
         * both serializers produce the same field names.
         */
        enum class CommonKey(val key: String) {
            PurchaseSource("purchase_source"),
            PurchaseToken("token")
        }

        enum class GoogleKey(val key: String) {
            Signature("signature"),
            PackageName("package"),
            SubscriptionId("subscription_id"),
            OrderId("order_id"),
            Payload("payload"),
            Attributions("attributions"),
        }
    }
}
