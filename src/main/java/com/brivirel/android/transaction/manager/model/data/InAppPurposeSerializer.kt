/*
 * Gson writes an InAppPurpose as a JSON string of its name. A null purpose is written as the
 * PREMIUM_PURPOSE value instead of JSON null.
 */
package com.brivirel.android.transaction.manager.model.data

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * Writes a purpose as its name, the form InAppPurposeDeserializer reads.
 */
class InAppPurposeSerializer : JsonSerializer<InAppPurpose> {
    override fun serialize(src: InAppPurpose?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(src?.name ?: InAppPurpose.PREMIUM_PURPOSE)
}
