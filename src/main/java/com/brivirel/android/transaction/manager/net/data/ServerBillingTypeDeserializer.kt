/*
 * Gson deserializer that reads a JSON string into a ServerBillingType, returning the shared Google
 * or Huawei object for their names and a new Web wrapper for anything else.
 */
package com.brivirel.android.transaction.manager.net.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ServerBillingTypeDeserializer : JsonDeserializer<ServerBillingType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ServerBillingType {
        // A Kotlin-null element falls back to the google name, so it yields Google rather than
        // failing.
        return when (val billingName = json?.asString ?: ServerBillingType.GOOGLE_BILLING_TYPE) {
            ServerBillingType.GOOGLE_BILLING_TYPE -> ServerBillingType.Google
            ServerBillingType.HUAWEI_BILLING_TYPE -> ServerBillingType.Huawei
            else -> ServerBillingType.Web(
                billingName
            )
        }
    }

    companion object
}
