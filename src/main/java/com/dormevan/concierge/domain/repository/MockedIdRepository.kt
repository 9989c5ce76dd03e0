package com.dormevan.concierge.domain.repository

import android.content.Context
import android.content.SharedPreferences
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId

/**
 * Ids mocked on the device: a value stored under an internal predefined id's name in the
 * "concierge_mocked_ids" preferences stands in for that id.
 */
internal class MockedIdRepository(private val preferences: SharedPreferences) {

    fun find(id: InternalPredefinedId): Id.CustomId? =
        preferences.getString(id.name, null)?.let { Id.CustomId(id.name, it) }

    companion object factory {
        fun create(context: Context): MockedIdRepository =
            MockedIdRepository(context.getSharedPreferences("concierge_mocked_ids", Context.MODE_PRIVATE))
    }
}
