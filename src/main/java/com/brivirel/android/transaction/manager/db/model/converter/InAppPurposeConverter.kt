/*
 * Stores a list of InAppPurpose values as one JSON text column and rebuilds the list when reading.
 */
package com.brivirel.android.transaction.manager.db.model.converter

import androidx.room.TypeConverter
import com.brivirel.android.transaction.manager.model.data.InAppPurpose
import com.brivirel.android.transaction.manager.model.data.InAppPurposeDeserializer
import com.brivirel.android.transaction.manager.model.data.InAppPurposeSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import okhttp3.internal.toImmutableList

class InAppPurposeConverter {
    /**
     * Built on first use. The registered adapters control how stored JSON entries become
     * InAppPurpose values.
     */
    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(InAppPurpose::class.java, InAppPurposeSerializer())
            .registerTypeAdapter(InAppPurpose::class.java, InAppPurposeDeserializer())
            .create()
    }

    @TypeConverter
    fun fromType(purposes: List<InAppPurpose>?): String {
        // Null and empty input both write "[]". Each purpose is written as its name, so two
        // purposes become a JSON array of two strings.
        val serializedString = purposes.orEmpty().toImmutableList().map { it.name }
        return gson.toJson(serializedString)
    }

    @TypeConverter
    fun toType(data: String?): List<InAppPurpose> {
        // A NULL column, as in rows that MIGRATION_3_4 left unset, reads as an empty list.
        if (data == null) return emptyList()

        // The TypeToken keeps the element type, so Gson runs the registered InAppPurpose
        // deserializer on each array entry.
        val dataRawType = object : TypeToken<List<InAppPurpose>>() {}.type
        return gson.fromJson(data, dataRawType)
    }
}
