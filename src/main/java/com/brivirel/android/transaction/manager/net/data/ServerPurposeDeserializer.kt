/*
 * Turns a JSON purpose value into a ServerInAppPurpose for Gson. The two known strings map to
 * their shared singletons, and any other string maps to a new Custom.
 */
package com.brivirel.android.transaction.manager.net.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ServerPurposeDeserializer : JsonDeserializer<ServerInAppPurpose> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ServerInAppPurpose {

        // A null element falls back to the premium purpose and becomes Premium. Other strings
        // match exactly and by case.
        return when (val purpose = json?.asString ?: ServerInAppPurpose.PREMIUM_PURPOSE) {
            ServerInAppPurpose.PREMIUM_PURPOSE -> {
                ServerInAppPurpose.Premium
            }
            ServerInAppPurpose.REMOVE_ADS_PURPOSE -> {
                ServerInAppPurpose.RemoveAds
            }
            else -> {
                // For example, "no_ads" becomes Custom("no_ads"), a new instance on each call.
                return ServerInAppPurpose.Custom(purpose)
            }
        }
    }

    companion object
}
