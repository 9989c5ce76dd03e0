package com.dormevan.concierge.domain.managers

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.dormevan.concierge.PersistentIds
import com.dormevan.concierge.data.storage.internal.externalIds.serializers.ExternalIdsSerializer
import com.dormevan.concierge.data.storage.utils.runWithIoErrorMapping
import com.dormevan.concierge.domain.entities.ConciergeEntity.Action
import com.dormevan.concierge.domain.entities.ConciergeEntity.Source
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.External.ExternalPredefinedId
import com.dormevan.core.functional.Result
import kotlinx.coroutines.flow.first
import java.io.File

/** Keeps the ids that come from outside the device's own stores: the custom user id. */
internal class RemoteManager(
    private val dataStore: DataStore<PersistentIds>,
    private val isUserAtLeast13: () -> Boolean,
) {
    /** Stores [userId] as the custom user id; refused (false) for a user under 13 or on a write error. */
    suspend fun identify(userId: String): Boolean {
        if (!isUserAtLeast13()) return false
        return runWithIoErrorMapping(Source.EXTERNAL_IDS, Action.WRITE) {
            dataStore.updateData { it.toBuilder().setUserId(userId).build() }
        } is Result.Success
    }

    /** The stored value of [id]; throws when none is stored. */
    suspend fun resolveExternal(id: ExternalPredefinedId): Id.App {
        val userId = when (id) {
            ExternalPredefinedId.USER_ID -> dataStore.data.first().userId
        }
        if (userId.isEmpty()) throw NoSuchElementException("No $id has been set")
        return Id.App(userId)
    }
}

internal class RemoteManagerFactory private constructor() {
    companion object factory {
        /** Opens the external ids file; call once per process (one DataStore per file). */
        fun create(context: Context, extras: Map<String, Any>, isUserAtLeast13: () -> Boolean): RemoteManager =
            RemoteManager(
                DataStoreFactory.create(
                    serializer = ExternalIdsSerializer,
                    produceFile = { File(context.filesDir, "external_persistent_ids.pb") },
                ),
                isUserAtLeast13,
            )
    }
}
