/*
 * Builds a ServerBillingUser from a JSON object whose entries each become one
 * ServerBillingAccount. The entry key gives the billing type and the entry value supplies the id
 * and source app. A null root yields a user with no accounts.
 */
package com.brivirel.android.transaction.manager.net.data.user

import com.brivirel.android.transaction.manager.net.data.ServerBillingType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

/**
 * Parses unknown type in [ServerBillingType] and replaces it with [ServerBillingType.Google]
 *
 */
class ServerBillingUserDeserializer : JsonDeserializer<ServerBillingUser> {

    /**
     * A thrown exception becomes null here, so the caller's fallback also covers keys that make
     * the context fail.
     */
    private fun parseBillingType(key: String, context: JsonDeserializationContext) =
        runCatching {
            context.deserialize<ServerBillingType>(
                JsonPrimitive(key),
                ServerBillingType::class.java
            )
        }.getOrNull()

    /**
     * Extract string if possible or null otherwise.
     */
    private fun JsonElement.asStringOrNull(): String? =
        this.takeUnless { it.isJsonNull }?.asString

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ) = json?.asJsonObject?.let { root ->
        // Each entry key is a billing type; its value holds "id" and "source_app".
        ServerBillingUser(root.entrySet().map {
            // A missing or JSON-null id becomes an empty string instead of failing.
            val billingId = it.value.asJsonObject["id"]?.asStringOrNull() ?: ""
            val billingType =
                parseBillingType(it.key, context) ?: ServerBillingType.Google
            // Unlike the id, a missing or null source_app stays null.
            val sourceApp = it.value.asJsonObject["source_app"]?.asStringOrNull()
            ServerBillingAccount(billingId, billingType, sourceApp)
        })
    } ?: ServerBillingUser(listOf())

    companion object
}
