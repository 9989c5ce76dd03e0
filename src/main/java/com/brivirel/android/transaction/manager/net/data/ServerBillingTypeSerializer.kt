package com.brivirel.android.transaction.manager.net.data

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a billing type as its name, the form ServerBillingTypeDeserializer reads.
 */
class ServerBillingTypeSerializer : JsonSerializer<ServerBillingType> {
    override fun serialize(src: ServerBillingType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(src?.name ?: ServerBillingType.GOOGLE_BILLING_TYPE)
}
