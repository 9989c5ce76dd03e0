/*
 * Converts GooglePurchase values to and from JSON with Gson. PlayPurchaseTypeAdapter maps the
 * purchase fields to fixed JSON keys in both directions. createGson registers that adapter for
 * GooglePurchase alongside JsonValidatonInceptor, so a Gson instance from it reads and writes
 * purchases in this shape.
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
import com.cynolor.foundationkit.http.JsonValidatonInceptor
import com.cynolor.foundationkit.http.getJsonElement
import java.lang.reflect.Type

class GooglePurchaseParser {
    class PlayPurchaseTypeAdapter: JsonDeserializer<GooglePurchase>, JsonSerializer<GooglePurchase> {

        /**
         * JSON key names used for purchase fields; both deserialize and serialize look keys up
         * here, so renaming a key changes both directions at once.
         */
        enum class Attributes(val key: String) {
            orderId("orderId"),
            packageName("packageName"),
            productId("productId"),
            purchaseTime("purchaseTime"),
            purchaseState("purchaseState"),
            developerPayload("developerPayload"),
            purchaseToken("purchaseToken"),
            autoRenewing("autoRenewing"),
            signature("signature"),
            payload("payload"),
        }


        override fun deserialize(
            jsonElement: JsonElement?,
            type: Type?,
            jsonDeserializationContext: JsonDeserializationContext?
        ): GooglePurchase? {
            // A null element yields null; Gson's asJsonObject throws if the element is present but
            // not a JSON object.
            val json = jsonElement?.asJsonObject ?: return null

            // Each required field returns null from the whole method when absent, so a partial
            // purchase is never built. purchaseState is the only field with a fallback: when the
            // key is missing, code 0 is passed to GooglePurchase.State.fromCode.
            return GooglePurchase(
                orderId = json.getJsonElement(Attributes.orderId.key)?.asString ?: return null,
                packageName = json.getJsonElement(Attributes.packageName.key)?.asString ?: return null,
                productId = json.getJsonElement(Attributes.productId.key)?.asString ?: return null,
                purchaseTime = json.getJsonElement(Attributes.purchaseTime.key)?.asLong ?: return null,
                purchaseState = GooglePurchase.State.fromCode(json.getJsonElement(Attributes.purchaseState.key)?.asInt ?: 0),
                purchaseToken = json.getJsonElement(Attributes.purchaseToken.key)?.asString ?: return null,
                autoRenewing = json.getJsonElement(Attributes.autoRenewing.key)?.asBoolean ?: return null,
            )
        }

        override fun serialize(
            googlePurchase: GooglePurchase?,
            type: Type?,
            jsonSerializationContext: JsonSerializationContext?
        ): JsonElement {
            // The state is written as its numeric code, the same form deserialize passes to
            // fromCode, so a purchase written here can be read back. A null purchase becomes
            // JsonNull.
            return googlePurchase?.run {
                JsonObject().apply {
                    addProperty(Attributes.orderId.key, orderId)
                    addProperty(Attributes.packageName.key, packageName)
                    addProperty(Attributes.productId.key, productId)
                    addProperty(Attributes.purchaseTime.key, purchaseTime)
                    addProperty(Attributes.purchaseState.key, purchaseState.code)
                    addProperty(Attributes.purchaseToken.key, purchaseToken)
                    addProperty(Attributes.autoRenewing.key, autoRenewing)
                }
            }?: JsonNull.INSTANCE
        }

    }

    companion object {
        /**
         * The builder is lenient when parsing and writes null fields instead of dropping them;
         * outside registered adapters, only fields marked with Expose are handled.
         */
        fun createGson(): Gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(GooglePurchase::class.java, PlayPurchaseTypeAdapter())
            .registerTypeAdapterFactory(JsonValidatonInceptor())
            .setLenient().serializeNulls().create()
    }
}
