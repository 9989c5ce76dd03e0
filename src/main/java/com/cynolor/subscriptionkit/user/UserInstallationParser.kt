/*
 * Converts UserInstallation values to and from a flat JSON object with id, name, model and a
 * registration time in milliseconds. Deserializing needs all four keys and returns null as soon as
 * any lookup yields null. Serializing writes the same four keys from the installation's fields.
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
import java.util.Date

class UserInstallationParser {
    companion object {
        val gsonParser: Gson
            get() =
                GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(UserInstallation::class.java, UserInstallationTypeAdapter())
                    .registerTypeAdapterFactory(JsonValidatonInceptor())
                    .setLenient()
                    .serializeNulls()
                    .create()
    }

    class UserInstallationTypeAdapter : JsonDeserializer<UserInstallation>, JsonSerializer<UserInstallation> {

        enum class Attributes(val key: String) {
            ID("id"),
            INSTALLATION_NAME("name"),
            MODEL("model"),
            REGISTERED("registered_date_ms"),
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?,
        ): UserInstallation? {
            // asJsonObject throws for a root that is not a JSON object; only a null element
            // returns null here.
            val root = json?.asJsonObject ?: return null

            val id = root.getJsonElement(Attributes.ID.key)?.asString ?: return null
            val name = root.getJsonElement(Attributes.INSTALLATION_NAME.key)?.asString ?: return null
            val model = root.getJsonElement(Attributes.MODEL.key)?.asString ?: return null
            // The value is read as epoch milliseconds, so 1500 becomes a Date 1.5 seconds after
            // the epoch. A parsed installation therefore always has a non-null registered date.
            val registeredMs = root.getJsonElement(Attributes.REGISTERED.key)?.asLong ?: return null
            val registered = Date(registeredMs)

            return UserInstallation(id, name, model, registered)
        }

        override fun serialize(
            src: UserInstallation?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?,
        ): JsonElement {
            if (src == null) return JsonNull.INSTANCE

            val json = JsonObject()
            json.addProperty(Attributes.ID.key, src.id)
            json.addProperty(Attributes.INSTALLATION_NAME.key, src.name)
            json.addProperty(Attributes.MODEL.key, src.model)
            // A null date is written as an explicit JSON null under registered_date_ms rather than
            // leaving the key out.
            json.addProperty(Attributes.REGISTERED.key, src.registered?.time)

            return json
        }
    }
}
