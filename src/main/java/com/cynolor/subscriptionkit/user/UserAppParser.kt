/*
 * Converts UserApp values to and from JSON holding a bundle id, a purchases array and an
 * installations array. Purchases and installations are handed to their own adapters through a Gson
 * built here, so nested objects pass through the same registered adapters in both directions.
 * Deserializing yields null when the root has no bundle id, while missing arrays become empty
 * collections.
 */
package com.cynolor.subscriptionkit.user

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolor.foundationkit.http.JsonValidatonInceptor
import com.cynolor.foundationkit.http.getJsonArray
import com.cynolor.foundationkit.http.getJsonElement
import java.lang.reflect.Type

class UserAppParser {

    companion object {
        val gsonParser: Gson
            get() =
                GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(UserApp::class.java, UserAppTypeAdapter())
                    .registerTypeAdapter(UserPurchase::class.java, UserPurchaseParser.UserPurchaseTypeAdapter())
                    .registerTypeAdapter(UserInstallation::class.java, UserInstallationParser.UserInstallationTypeAdapter())
                    .registerTypeAdapterFactory(JsonValidatonInceptor())
                    .setLenient()
                    .serializeNulls()
                    .create()
    }

    class UserAppTypeAdapter : JsonDeserializer<UserApp>, JsonSerializer<UserApp> {

        enum class Attributes(val key: String) {
            BUNDLE_ID("bundle_id"),
            USER_PURCHASES("purchases"),
            INSTALLATIONS("installations"),
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): UserApp? {
            val parser = gsonParser

            // asJsonObject throws for a root that is not a JSON object; only a null element
            // returns null here.
            val root = json?.asJsonObject ?: return null

            val bundleId = root.getJsonElement(Attributes.BUNDLE_ID.key)?.asString ?: return null
            // Non-object entries are dropped and entries whose adapter returns null are skipped;
            // if getJsonArray yields null the app gets an empty list.
            val purchases: MutableList<UserPurchase> = root.getJsonArray(Attributes.USER_PURCHASES.key)
                ?.filterIsInstance<JsonObject>()
                ?.mapNotNull { parser.fromJson(it, UserPurchase::class.java) }
                ?.toMutableList() ?: mutableListOf()

            // The results are collected into a set, so installations equal in all four fields
            // collapse into one entry.
            val installations: MutableSet<UserInstallation> = root.getJsonArray(Attributes.INSTALLATIONS.key)
                ?.filterIsInstance<JsonObject>()
                ?.mapNotNull {
                    parser.fromJson(it, UserInstallation::class.java)
                }?.toMutableSet() ?: mutableSetOf()

            return UserApp(bundleId, purchases, installations)
        }

        override fun serialize(
            src: UserApp?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement {
            if (src == null) return JsonNull.INSTANCE

            val parser = gsonParser

            val json = JsonObject()
            json.addProperty(Attributes.BUNDLE_ID.key, src.bundleId)

            // Each collection is written to a string and parsed back so it can be attached as a
            // JSON array. The installations order follows the set's iteration order.
            val installations = JsonParser.parseString(parser.toJson(src.installations)).asJsonArray
            val userPurchases = JsonParser.parseString(parser.toJson(src.purchases)).asJsonArray
            json.add(Attributes.INSTALLATIONS.key, installations)
            json.add(Attributes.USER_PURCHASES.key, userPurchases)

            return json
        }
    }
}
