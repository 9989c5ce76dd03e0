/*
 * Lets Gson turn a JSON string into an InAppPurpose, mapping the two known names to their
 * singletons.
 */
package com.brivirel.android.transaction.manager.model.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class InAppPurposeDeserializer : JsonDeserializer<InAppPurpose> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): InAppPurpose {
        // A null element counts as premium; for example "remove_ads" gives RemoveAds, while "gold"
        // gives Custom("gold").
        return when (val type = json?.asString ?: InAppPurpose.PREMIUM_PURPOSE) {
            InAppPurpose.PREMIUM_PURPOSE -> InAppPurpose.Premium
            InAppPurpose.REMOVE_ADS_PURPOSE -> InAppPurpose.RemoveAds
            else -> {
                InAppPurpose.Custom(type)
            }
        }
    }

    companion object
}
