/*
 * Reads and writes user attribution data as JSON through Gson, storing each attribution as the raw
 * JSON text of its object. The deserializer picks a subtype by checking marker keys. Each
 * subtype's serializer parses the stored text back into a JsonObject, so a round trip reproduces
 * the original JSON rather than the Kotlin fields. createGson wires these adapters together with
 * the validation factory and is also called internally during serialization.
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

class AttributionParser {

    companion object {

        /**
         * Adapters are registered per exact class, so each Attribution subtype needs its own
         * serializer entry. serializeNulls writes null fields explicitly instead of dropping them.
         */
        fun createGson(): Gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(User.Attribution::class.java, UserAttributionTypeAdaper())
            .registerTypeAdapter(
                User.Attribution.AppleAppStoreAd::class.java,
                UserAttributionTypeAdaper.AppleAppStoreAdSerializer()
            )
            .registerTypeAdapter(
                User.Attribution.BranchIoLink::class.java,
                UserAttributionTypeAdaper.BranchIoLinkSerializer()
            )
            .registerTypeAdapter(
                User.Attribution.OtherAttribution::class.java,
                UserAttributionTypeAdaper.OtherSerializer()
            )
            .registerTypeAdapterFactory(JsonValidatonInceptor())
            .setLenient()
            .serializeNulls()
            .create()
    }

    class UserAttributionTypeAdaper :
        JsonDeserializer<User.Attribution?> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): User.Attribution? {

            // A null input yields null. The whole object is then stringified, so every subtype
            // keeps all of the original keys.
            val jsonObject: JsonObject = json?.asJsonObject ?: return null
            val attribution = jsonObject.toString()

            // Apple AppStoreAd attribution
            if (jsonObject.getJsonElement("Version3.1")?.asJsonObject != null) {
                // This check runs first, so an object that has both a Version3.1 object and Branch
                // keys is classed as AppleAppStoreAd.
                return User.Attribution.AppleAppStoreAd(attribution)
            }

            // Branch.io attribution - check Integer & Boolean value
            if (jsonObject.getJsonElement("+clicked_branch_link")
                    ?.let { !(it.isJsonPrimitive && it.asJsonPrimitive.isBoolean) && it.asInt == 1 } == true ||
                jsonObject.getJsonElement("+clicked_branch_link")?.asBoolean == true
            ) {
                // Both encodings of the flag count. {"+clicked_branch_link":1} passes the first
                // test because 1 is a non-boolean primitive equal to 1.
                // {"+clicked_branch_link":true} fails the first test and passes the second. A
                // value of 0 or false falls through to the later checks.
                return User.Attribution.BranchIoLink(attribution)
            }

            // Deeplink attribution
            if (jsonObject.getJsonElement("~referring_link")?.asString != null) {
                return User.Attribution.BranchIoLink(attribution)
            }

            // Other attribution
            return User.Attribution.OtherAttribution(attribution)
        }

        /**
         * All three serializers ignore the type and context and delegate to toJsonElement, so
         * their output is the stored JSON text.
         */
        class AppleAppStoreAdSerializer : JsonSerializer<User.Attribution.AppleAppStoreAd?> {

            override fun serialize(
                src: User.Attribution.AppleAppStoreAd?,
                typeOfSrc: Type?,
                context: JsonSerializationContext?
            ): JsonElement {
                return toJsonElement(src)
            }
        }

        class BranchIoLinkSerializer : JsonSerializer<User.Attribution.BranchIoLink?> {

            override fun serialize(
                src: User.Attribution.BranchIoLink?,
                typeOfSrc: Type?,
                context: JsonSerializationContext?
            ): JsonElement {
                return toJsonElement(src)
            }
        }

        class OtherSerializer : JsonSerializer<User.Attribution.OtherAttribution?> {
            override fun serialize(
                src: User.Attribution.OtherAttribution?,
                typeOfSrc: Type?,
                context: JsonSerializationContext?
            ): JsonElement {
                return toJsonElement(src)
            }
        }

        companion object {
            fun toJsonElement(attribution: User.Attribution?): JsonElement {
                if (attribution == null) return JsonNull.INSTANCE
                // A fresh Gson is built on each call to parse the stored text back into a
                // JsonObject.
                return createGson().fromJson(attribution.data, JsonObject::class.java)
            }
        }
    }
}
