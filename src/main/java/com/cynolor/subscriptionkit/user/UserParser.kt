/*
 * Converts User objects to and from JSON with Gson, using a Gson instance that registers custom
 * adapters for the user and each of its nested types. Reading pulls the scalar user fields by key,
 * then hands each attribution and app object to a freshly built Gson so their own registered
 * adapters decode them. Writing mirrors this: apps and attributions are encoded through the same
 * Gson and parsed back into arrays before being added. Purchases take no part in either direction:
 * reading sets them to null and writing omits them.
 */
package com.cynolor.subscriptionkit.user

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.cynolor.foundationkit.http.getJsonArray
import com.cynolor.foundationkit.http.getJsonElement
import java.lang.reflect.Type

class UserParser {

    companion object {
        fun getGsonParser(): Gson {
            return GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(User::class.java, UserTypeAdapter())
                .registerTypeAdapter(UserPurchase::class.java, UserPurchaseParser.UserPurchaseTypeAdapter())
                .registerTypeAdapter(UserInstallation::class.java, UserInstallationParser.UserInstallationTypeAdapter())
                .registerTypeAdapter(UserApp::class.java, UserAppParser.UserAppTypeAdapter())
                .registerTypeAdapter(User.Attribution::class.java, AttributionParser.UserAttributionTypeAdaper())
                .registerTypeAdapter(User.Attribution.AppleAppStoreAd::class.java, AttributionParser.UserAttributionTypeAdaper.AppleAppStoreAdSerializer())
                .registerTypeAdapter(User.Attribution.BranchIoLink::class.java, AttributionParser.UserAttributionTypeAdaper.BranchIoLinkSerializer())
                .registerTypeAdapter(User.Attribution.OtherAttribution::class.java, AttributionParser.UserAttributionTypeAdaper.OtherSerializer())
                .setLenient()
                .serializeNulls()
                .create()
        }
    }

    class UserTypeAdapter : JsonDeserializer<User>, JsonSerializer<User> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): User? {
            // A null element yields null; a non-object element makes asJsonObject throw rather
            // than return null.
            val jsonObject = json?.asJsonObject ?: return null
            val gson = getGsonParser()

            // The user id is the only required field, so an entry without one is dropped as a
            // whole user.
            val serverId = jsonObject.getJsonElement(Attributes.userId.key)?.asLong ?: return null
            val email = jsonObject.getJsonElement(Attributes.email.key)?.asString
            val name = jsonObject.getJsonElement(Attributes.userName.key)?.asString
            // A missing newsletter flag counts as not subscribed.
            val newsletter = jsonObject.getJsonElement(Attributes.newsletter.key)?.asBoolean ?: false

            val storeCountry = jsonObject.getJsonElement(Attributes.storeCountry.key)?.asString

            val attributionsElement = jsonObject.getJsonArray(Attributes.attributions.key) ?: JsonArray()
            // Entries that are not objects, such as bare strings or nulls, are skipped without
            // error.
            val attributionElements = attributionsElement.filterIsInstance<JsonObject>()
            val attributions = mutableListOf<User.Attribution>()
            attributionElements.forEach { element ->
                val registration = gson.fromJson(element, User.Attribution::class.java)
                // Attributions the adapter decodes to null are left out instead of failing the
                // whole user.
                registration?.let {
                    attributions.add(registration)
                }
            }

            val appsElement = jsonObject.getJsonArray(Attributes.apps.key) ?: JsonArray()
            val appElements = appsElement.filterIsInstance<JsonObject>()
            val apps = mutableListOf<UserApp>()
            appElements.forEach { element ->
                val registration = gson.fromJson(element, UserApp::class.java)
                registration?.let {
                    apps.add(registration)
                }
            }

            // toSet keeps first-seen order but collapses apps that compare equal.
            return User(
                serverId = serverId,
                email = email,
                name = name,
                purchases = null,
                apps = apps.toSet(),
                newsletter = newsletter,
                storeCountry = storeCountry,
                attributions = attributions
            )
        }

        override fun serialize(src: User?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // A null user is written as JSON null instead of an empty object.
            if (src == null) return JsonNull.INSTANCE
            val serialized = JsonObject()
            val gson = getGsonParser()

            serialized.addProperty(Attributes.userId.key, src.serverId)
            // A null email or name is still written, as an explicit JSON null.
            serialized.addProperty(Attributes.email.key, src.email)
            serialized.addProperty(Attributes.newsletter.key, src.newsletter)
            serialized.addProperty(Attributes.userName.key, src.name)

            // The lists are encoded to text and parsed back so they become JsonArray values that
            // can be attached to this object with their registered adapters applied.
            val encodedApps = gson.toJson(src.apps)
            val encodedAttributions = gson.toJson(src.attributions)

            val apps = JsonParser.parseString(encodedApps).asJsonArray
            val attributions = JsonParser.parseString(encodedAttributions).asJsonArray
            serialized.add(Attributes.apps.key, apps)
            serialized.add(Attributes.attributions.key, attributions)
            // Keys appear in the output in the order they are added here.
            serialized.addProperty(Attributes.storeCountry.key, src.storeCountry)

            return serialized
        }

        /**
         * Wire keys shared by both directions; purchases is declared but neither read nor written
         * by this adapter.
         */
        enum class Attributes(val key: String) {
            userId("user_id"),
            email("email"),
            userName("name"),
            storeCountry("store_country"),
            purchases("purchases"),
            attributions("attributions"),
            newsletter("newsletter"),
            apps("apps")
        }
    }
}
